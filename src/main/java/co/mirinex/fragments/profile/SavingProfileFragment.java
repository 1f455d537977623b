/*
 * Inflates the third fill-profile layout and sets its saving text to the Exo-Light typeface from
 * FontLoader; it takes no arguments and reads no saved state.
 */
package co.mirinex.fragments.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

/**
 * Last page of the fill-profile form, shown while FillProfileActivity sends the profile. It only
 * shows a saving message.
 */
public final class SavingProfileFragment extends Fragment {

	private TextView savingView;
	/**
	 * Static, so every instance shares it and each new view loads it again.
	 */
	private static Typeface lightTypeface;

	public static Fragment newInstance() {
		return new SavingProfileFragment();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to container to the fragment manager.
		final View v = inflater.inflate(R.layout.fragment_fill_profile_third, container,
				false);

		savingView = (TextView) v.findViewById(R.id.fillProfileSaving);
		lightTypeface = FontLoader.getTypeface(getActivity(), "Exo-Light");
		savingView.setTypeface(lightTypeface);

		return v;
	}
}

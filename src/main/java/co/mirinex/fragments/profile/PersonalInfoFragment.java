/*
 * Inflates the second fill-profile page, keeps its four text fields in static fields, sets the
 * light typeface on them and prefills each from the matching static value on FillProfileActivity.
 * Because the fields are static, each onCreateView replaces the views of any earlier instance, so
 * readers always see the most recently inflated layout. Before the first call they are null.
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
import co.mirinex.linkryv2.FillProfileActivity;
import co.mirinex.tools.FontLoader;

/**
 * Second page of the fill-profile form: city, country, e-mail and phone. The views are static so
 * FillProfileActivity.validateStep can read them.
 */
public final class PersonalInfoFragment extends Fragment {

	public static TextView cityView, countryView, emailView, phoneView;
	private static Typeface lightTypeface;

	/**
	 * Takes no arguments, because the page gets its data from FillProfileActivity's static fields
	 * and not from a Bundle.
	 */
	public static Fragment newInstance() {
		return new PersonalInfoFragment();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds a fragment's returned view to the
		// container.
		final View v = inflater.inflate(R.layout.fragment_fill_profile_second, container,
				false);

		PersonalInfoFragment.cityView = (TextView) v
				.findViewById(R.id.fillProfileCity);
		PersonalInfoFragment.countryView = (TextView) v
				.findViewById(R.id.fillProfileCountry);
		PersonalInfoFragment.emailView = (TextView) v
				.findViewById(R.id.fillProfileEmail);
		PersonalInfoFragment.phoneView = (TextView) v
				.findViewById(R.id.fillProfilePhone);

		// Loaded before the setTypeface calls below, which would otherwise apply a null or earlier
		// typeface.
		PersonalInfoFragment.lightTypeface = FontLoader.getTypeface(getActivity(),
				"Exo-Light");
		PersonalInfoFragment.cityView.setTypeface(lightTypeface);
		PersonalInfoFragment.countryView.setTypeface(lightTypeface);
		PersonalInfoFragment.emailView.setTypeface(lightTypeface);
		PersonalInfoFragment.phoneView.setTypeface(lightTypeface);

		// Filled from the user FillProfileActivity was started with. An unknown value leaves the
		// field empty, showing its hint.
		if (FillProfileActivity.city != null) {
			cityView.setText(FillProfileActivity.city);
		}
		if (FillProfileActivity.country != null) {
			countryView.setText(FillProfileActivity.country);
		}
		if (FillProfileActivity.email != null) {
			emailView.setText(FillProfileActivity.email);
		}
		if (FillProfileActivity.phoneNumber != null) {
			phoneView.setText(FillProfileActivity.phoneNumber);
		}

		return v;
	}
}

/*
 * Inflates the first fill-profile page, stores its four text views in static fields, gives them a
 * light typeface, fills them from FillProfileActivity's static values and attaches click listeners
 * to gender and birth date. The static fields always hold the views from the latest onCreateView,
 * so a new view replaces what an earlier instance stored.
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
 * First page of the fill-profile form: first name, last name, gender and birth date. The views
 * are static so FillProfileActivity.validateStep can read them.
 */
public final class AboutYouFragment extends Fragment {

	public static TextView firstNameView, lastNameView, genderView, dateOfBirthView;
	/**
	 * Shared by all instances and reassigned on every onCreateView.
	 */
	static Typeface lightTypeface;

	/**
	 * Takes no arguments, because the page reads its starting values from FillProfileActivity's
	 * static fields, not from a Bundle.
	 */
	public static Fragment newInstance() {
		return new AboutYouFragment();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, because the framework adds the returned view to the container
		// itself.
		final View v = inflater.inflate(R.layout.fragment_fill_profile_first, container,
				false);

		AboutYouFragment.firstNameView = (TextView) v
				.findViewById(R.id.fillProfileFirstname);
		AboutYouFragment.lastNameView = (TextView) v
				.findViewById(R.id.fillProfileLastname);
		AboutYouFragment.genderView = (TextView) v
				.findViewById(R.id.fillProfileGender);
		AboutYouFragment.dateOfBirthView = (TextView) v
				.findViewById(R.id.fillProfileDOB);

		AboutYouFragment.lightTypeface = FontLoader.getTypeface(getActivity(),
				"Exo-Light");
		AboutYouFragment.firstNameView.setTypeface(lightTypeface);
		AboutYouFragment.lastNameView.setTypeface(lightTypeface);
		AboutYouFragment.genderView.setTypeface(lightTypeface);
		AboutYouFragment.dateOfBirthView.setTypeface(lightTypeface);

		// Filled from the user FillProfileActivity was started with. Gender and birth date show
		// their placeholder text when unknown, which validateStep reads as not chosen yet.
		if (FillProfileActivity.firstName != null) {
			// A null name leaves the layout's own text, but an empty string is written as is,
			// unlike gender and birth date, where empty falls back to a placeholder.
			firstNameView.setText(FillProfileActivity.firstName);
		}
		if (FillProfileActivity.lastName != null) {
			lastNameView.setText(FillProfileActivity.lastName);
		}
		if (FillProfileActivity.gender != null && !FillProfileActivity.gender.equals("")) {
			genderView.setText(FillProfileActivity.gender);
		} else {
			genderView.setText(getResources().getString(R.string.gender));
		}
		if (FillProfileActivity.dateOfBirth != null && !FillProfileActivity.dateOfBirth.equals("")) {
			dateOfBirthView.setText(FillProfileActivity.dateOfBirth);
		} else {
			dateOfBirthView.setText(getResources().getString(R.string.day_of_birth));
		}

		genderView.setOnClickListener(new FillGenderClickListener(this));
		dateOfBirthView.setOnClickListener(new FillDobClickListener(this));

		return v;
	}
}

package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the gender dialog and writes the chosen value ("Male" or "Female") into
 * AboutYouFragment.genderView.
 */
final class FillGenderChoiceListener implements View.OnClickListener {
	private AlertDialog dialog;
	private String gender;

	FillGenderChoiceListener(AlertDialog alertDialog, String chosenGender) {
		dialog = alertDialog;
		gender = chosenGender;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		AboutYouFragment.genderView.setText(gender);
	}
}

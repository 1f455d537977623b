/*
 * Dismisses the gender dialog and sets MyProfileFragment.genderView to "Female", the text
 * GenderClickListener matches ignoring case.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.View;

final class FemaleClickListener implements View.OnClickListener {
	private AlertDialog dialog;

	FemaleClickListener(MyProfileFragment myProfileFragment, AlertDialog alertDialog) {
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		MyProfileFragment.genderView.setText("Female");
	}
}

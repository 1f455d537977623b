/*
 * Dismisses the gender dialog and sets MyProfileFragment.genderView to "Male", the text
 * GenderClickListener matches ignoring case.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.View;

final class MaleClickListener implements View.OnClickListener {
	private AlertDialog dialog;

	MaleClickListener(MyProfileFragment myProfileFragment, AlertDialog alertDialog) {
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		MyProfileFragment.genderView.setText("Male");
	}
}

package co.mirinex.fragments.profile;

import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * Writes the picked birth date into AboutYouFragment.dateOfBirthView as month/day/year, for
 * example 7/4/1990, the form FillDobClickListener parses.
 */
final class FillDateSetListener implements DialogInterface.OnClickListener {
	private DatePicker dp;

	FillDateSetListener(DatePicker datePicker) {
		dp = datePicker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// DatePicker months are zero-based, so one is added.
		final int month = dp.getMonth() + 1;
		final int day = dp.getDayOfMonth();
		final int year = dp.getYear();
		AboutYouFragment.dateOfBirthView.setText(month + "/" + day + "/" + year);
		dialog.cancel();
	}
}

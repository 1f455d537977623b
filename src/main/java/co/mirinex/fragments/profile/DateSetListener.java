/*
 * Writes the date chosen in the dialog's DatePicker into MyProfileFragment.dobView as
 * month/day/year, then closes the dialog.
 */
package co.mirinex.fragments.profile;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class DateSetListener implements DialogInterface.OnClickListener {
	private DatePicker dp;
	
	DateSetListener(MyProfileFragment myProfileFragment, DatePicker datePicker) {
		dp = datePicker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// DatePicker months start at 0, so 2 March 1990 (month 2) is written as "3/2/1990", the
		// form DobClickListener parses back.
		final int month = dp.getMonth() + 1;
        final int day = dp.getDayOfMonth();
        final int year = dp.getYear();
        try{
            MyProfileFragment.dobView.setText(month + "/" + day + "/" + year);
        }
        catch(final NullPointerException ignore){
        }
		dialog.cancel();
	}
}

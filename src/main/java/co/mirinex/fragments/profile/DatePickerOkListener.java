/*
 * Handles the OK button of the month-year dialog that ProfileEditorFragment.showDatePicker opens.
 * It writes the picker's month and year into the date field as month/year, then closes the dialog.
 */
package co.mirinex.fragments.profile;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

final class DatePickerOkListener implements DialogInterface.OnClickListener {

    private TextView view;
    private DatePicker picker;

    DatePickerOkListener(ProfileEditorFragment fragment, DatePicker picker, TextView view) {
        this.picker = picker;
        this.view = view;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // DatePicker months are zero-based, so one is added. A March pick reads 2 here and shows
        // as 3/ followed by the year, the form showDatePicker parses back.
        int month = picker.getMonth() + 1;
        int year = picker.getYear();

        try {
            view.setText(month + "/" + year);
        } catch (NullPointerException e) {
            // do nothing
        }
        dialog.cancel();
    }
}

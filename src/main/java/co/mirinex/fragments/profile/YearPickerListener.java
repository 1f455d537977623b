/*
 * Copies the year chosen in a DatePicker into a text field when the dialog button is pressed.
 * Month and day are not used.
 */
package co.mirinex.fragments.profile;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

final class YearPickerListener implements DialogInterface.OnClickListener {

    private DatePicker picker;
    private TextView field;

    YearPickerListener(ProfileConnectionsFragment fragment, DatePicker picker, TextView field) {

        this.picker = picker;
        this.field = field;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        int year = picker.getYear();

        try {

            // If field is null, the NullPointerException is caught and the dialog still closes
            // below.
            field.setText(String.valueOf(year));

        } catch (NullPointerException n) {

            // do nothing
        }

        dialogInterface.cancel();
    }
}

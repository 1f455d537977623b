/*
 * Applies a years-of-experience choice. When the radio selection changes, it copies the checked
 * button's label into the fragment's experience text and closes the dialog.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class YearsCheckListener implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private View view;
    private AlertDialog dialog;

    YearsCheckListener (ProfileEditorFragment fragment, RadioGroup radioGroup, View view, AlertDialog dialog) {
        this.radioGroup = radioGroup;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Get the selected Radio Button
        RadioButton button = (RadioButton) view.findViewById(radioGroup.getCheckedRadioButtonId());

        //Sets the text in profile

        try {
            ProfileEditorFragment.experienceText.setText(button.getText());
        } catch (NullPointerException e) {
            // do nothing
        }

        // The dialog closes on any change, even one where no checked button was found.
        dialog.cancel();
    }
}

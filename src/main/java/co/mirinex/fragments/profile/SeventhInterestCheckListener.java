/*
 * Caps checked interest boxes at three through the fragment's shared checkedCount: a check raises
 * it while below three, and an uncheck lowers it.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SeventhInterestCheckListener implements CompoundButton.OnCheckedChangeListener {

    private ProfileConnectionsFragment fragment;
    private CheckBox box;

    SeventhInterestCheckListener(ProfileConnectionsFragment fragment, CheckBox box) {

        this.fragment = fragment;
        // box is the checkbox this listener reverts; buttonView is not used for that.
        this.box = box;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked) {

            // When the count is already three, the new check is reverted instead of counted.
            if(fragment.checkedCount < 3) {

                fragment.checkedCount++;

            } else box.setChecked(false);

        } else fragment.checkedCount--;
    }
}

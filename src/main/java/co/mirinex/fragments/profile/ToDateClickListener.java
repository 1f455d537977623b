/*
 * Opens the month-year picker for the To field of an experience editor. showExperienceEditor turns
 * this field's clicks off for a current entry.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.TextView;

final class ToDateClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;

    ToDateClickListener(ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showDatePicker((TextView) v);
    }
}

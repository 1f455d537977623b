/*
 * Opens the month-year picker for the From field of an experience editor. The tapped view is cast
 * to TextView and passed to showDatePicker.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.TextView;

final class FromDateClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;

    FromDateClickListener(ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showDatePicker((TextView) v);
    }
}

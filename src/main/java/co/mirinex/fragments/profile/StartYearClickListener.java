/*
 * Opens the fragment's date picker for the clicked start field. The view must be a TextView, or
 * the cast throws ClassCastException.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.TextView;

final class StartYearClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;

    StartYearClickListener(ProfileConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.showDatePicker((TextView) v);
    }
}

/*
 * Opens the fragment's date picker for the clicked view. That view must be a TextView, or the cast
 * throws ClassCastException.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.TextView;

final class EndYearClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;

    EndYearClickListener(ProfileConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.showDatePicker((TextView) v);
    }
}

package co.mirinex.fragments.profile;

import android.view.View;

/**
 * Opens the interests dialog when the interests field or its label is tapped.
 */
final class InterestsClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;

    InterestsClickListener(ProfileConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showInterestsDialog();
    }
}

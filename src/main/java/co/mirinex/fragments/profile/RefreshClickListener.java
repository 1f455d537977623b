/*
 * Reloads the connections profile when clicked, passing the fragment as both the receiver and the
 * argument of reload.
 */
package co.mirinex.fragments.profile;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;

    RefreshClickListener(ProfileConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.reload(fragment);
    }
}

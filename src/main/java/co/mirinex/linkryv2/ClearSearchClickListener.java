/*
 * Click handler that clears the invites screen's search field by setting its text to an empty
 * string.
 */
package co.mirinex.linkryv2;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    private InvitesActivity activity;

    ClearSearchClickListener(InvitesActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchInput.setText("");
    }
}

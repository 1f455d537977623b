/*
 * Back control on the invites screen: finishes the activity and plays the same reverse slide as
 * InvitesActivity.onBackPressed.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class InvitesBackListener implements View.OnClickListener {
    private InvitesActivity activity;

    InvitesBackListener(InvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

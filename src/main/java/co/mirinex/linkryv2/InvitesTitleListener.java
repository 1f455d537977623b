/*
 * Tapping the invites title closes the screen the same way as the back control: finish, then the
 * reverse slide animation.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class InvitesTitleListener implements View.OnClickListener {

    private InvitesActivity activity;

    InvitesTitleListener(InvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

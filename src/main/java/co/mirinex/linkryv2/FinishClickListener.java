/*
 * Closes SendInvitesActivity when tapped and plays the right-hand slide animations, which
 * overridePendingTransition applies only when called right after finish.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class FinishClickListener implements View.OnClickListener {
    private SendInvitesActivity activity;

    FinishClickListener(SendInvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

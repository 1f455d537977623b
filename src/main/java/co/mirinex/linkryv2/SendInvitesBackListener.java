/*
 * On click, closes the invite screen and applies the slide_in_r and slide_out_r animations.
 * overridePendingTransition is called right after finish so that it affects this exit.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class SendInvitesBackListener implements View.OnClickListener {
    private SendInvitesActivity activity;
    SendInvitesBackListener(SendInvitesActivity activity) {
        super();
       this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

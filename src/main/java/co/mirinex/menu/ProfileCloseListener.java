/*
 * On close, hands off to MyProfile.validateAndSave and then sets the right-slide animations for
 * the transition that follows.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class ProfileCloseListener implements View.OnClickListener {
    private MyProfile profile;

    ProfileCloseListener(MyProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        this.profile.validateAndSave();
        this.profile.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

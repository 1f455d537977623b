/*
 * A click on the profile title does the same as the close button: validateAndSave, then the
 * right-slide animations.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class ProfileTitleClickListener implements View.OnClickListener {
    private MyProfile profile;

    ProfileTitleClickListener(MyProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        this.profile.validateAndSave();
        this.profile.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

/*
 * Closes Settings on back and sets the right-slide animations right after finish, so they replace
 * the default exit animation.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class SettingsBackClickListener implements View.OnClickListener {
    private Settings settings;

    SettingsBackClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        this.settings.finish();
        this.settings.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

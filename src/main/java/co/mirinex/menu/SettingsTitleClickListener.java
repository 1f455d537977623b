/*
 * A click on the Settings title closes the screen like the back button, with the right-slide
 * animations set right after finish.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class SettingsTitleClickListener implements View.OnClickListener {
    private Settings settings;

    SettingsTitleClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        this.settings.finish();
        this.settings.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

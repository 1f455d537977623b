package co.mirinex.menu;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;

/**
 * "Need help" opens the Contact screen, where an issue can be reported by e-mail.
 */
final class SettingsNeedHelpClickListener implements View.OnClickListener {
    private Settings settings;

    SettingsNeedHelpClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        this.settings.startActivity(new Intent(this.settings.context, Contact.class));
        // Opens with slide_in/slide_out, like the other screens started from here.
        this.settings.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}

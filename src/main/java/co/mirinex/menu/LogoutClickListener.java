/*
 * Starts a new LogoutThread per click; the thread reaches Settings through this listener's
 * settings field.
 */
package co.mirinex.menu;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final Settings settings;

    LogoutClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        new LogoutThread(this).start();
    }
}

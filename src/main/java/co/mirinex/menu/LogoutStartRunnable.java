/*
 * First UI step of logout, posted by LogoutThread: it stores the connected flag as "false", sets
 * Mirinex.finishRequested, and shows the thread's progress dialog as non-cancelable, so it stays
 * up until LogoutFinishRunnable dismisses it.
 */
package co.mirinex.menu;

import android.graphics.Color;

import co.mirinex.linkryv2.Mirinex;

final class LogoutStartRunnable implements Runnable {
    private LogoutThread thread;

    LogoutStartRunnable(LogoutThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        Mirinex.saveString(this.thread.owner.settings.context, "connected", "false");
        Mirinex.finishRequested = true;
        this.thread.dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        this.thread.dialog.setTitleText("Logging out..");
        this.thread.dialog.setCancelable(false);
        this.thread.dialog.show();
    }
}

/*
 * Runs logout as a timed sequence: the start step is posted to the UI thread, the worker sleeps
 * 1500 ms, and then the finish step is posted. The progress dialog therefore stays up for about
 * one and a half seconds.
 */
package co.mirinex.menu;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class LogoutThread extends Thread {
    final LogoutClickListener owner;
    SweetAlertDialog dialog;

    LogoutThread(LogoutClickListener owner) {
        super();
        this.owner = owner;
        this.dialog = new SweetAlertDialog(owner.settings.context, SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    public final void run() {
        this.owner.settings.runOnUiThread(new LogoutStartRunnable(this));
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        this.owner.settings.runOnUiThread(new LogoutFinishRunnable(this));
    }
}

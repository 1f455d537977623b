package co.mirinex.menu;

final class LogoutFinishRunnable implements Runnable {
    private LogoutThread thread;

    LogoutFinishRunnable(LogoutThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // Dismisses the dialog before finishing Settings, whose context it was built from.
        this.thread.dialog.dismiss();
        this.thread.owner.settings.finish();
    }
}

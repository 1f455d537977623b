package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsErrorListener implements com.a.a.t {
    SettingsErrorListener(Settings settings) {
    }

    /**
     * Failures are dropped; no retry happens and no message reaches the user.
     */
    @Override
    public final void a(com.a.a.z error) {
        error.toString();
        Mirinex.doNothing();
    }
}

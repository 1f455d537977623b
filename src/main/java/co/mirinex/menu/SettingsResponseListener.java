package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsResponseListener implements com.a.a.u {
    SettingsResponseListener(Settings settings) {
    }

    /**
     * A successful reply is ignored; the toggles have already saved the values locally.
     */
    @Override
    public final void a(Object response) {
        Mirinex.doNothing();
    }
}

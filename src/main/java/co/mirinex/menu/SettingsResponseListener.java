/*
 * Success callback for settings requests; the response is ignored and Settings is left unchanged.
 */
package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsResponseListener implements com.android.volley.Response.Listener {
    SettingsResponseListener(Settings settings) {
    }

    @Override
    public final void onResponse(Object response) {
        Mirinex.doNothing();
    }
}

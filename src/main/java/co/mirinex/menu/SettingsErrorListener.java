/*
 * Error callback for settings requests that drops the error, with no effect on Settings or the
 * user.
 */
package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsErrorListener implements com.android.volley.Response.ErrorListener {
    SettingsErrorListener(Settings settings) {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        error.toString();
        Mirinex.doNothing();
    }
}

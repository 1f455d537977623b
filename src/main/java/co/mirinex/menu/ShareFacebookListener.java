/*
 * Records a "Share" analytics event with type Facebook, then hands off to Share.shareViaFacebook.
 * If building the event properties throws JSONException, the share still goes ahead.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareFacebookListener implements View.OnClickListener {
    private Share share;

    ShareFacebookListener(Share share) {
        this.share = share;
    }

    @Override
    public final void onClick(View v) {
        Mirinex.doNothing();
        try {
            MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Facebook"));
        } catch (JSONException e) {
        }
        this.share.shareViaFacebook();
    }
}

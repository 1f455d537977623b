/*
 * Records a "Share" analytics event with type Google Plus, then starts the Google+ share dialog
 * from the Play services PlusShare builder, with preset plain text and a content link. If building
 * the event properties throws, the share still goes ahead.
 */
package co.mirinex.menu;

import android.net.Uri;
import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class SharePlusListener implements View.OnClickListener {
    private Share share;

    SharePlusListener(Share share) {
        this.share = share;
    }

    @Override
    public final void onClick(View v) {
        Mirinex.doNothing();
        try {
            MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Google Plus"));
        } catch (JSONException e) {
        }
        // It is started for a result with request code 0, so Share receives the outcome in
        // onActivityResult.
        this.share.startActivityForResult(new com.google.android.gms.plus.PlusShare.Builder(this.share.context).setType("text/plain").setText("I'm using ExampleApp to expand my professional network. I think you should try it too: http://company.example/app").setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")).getIntent(), 0);
    }
}

package co.mirinex.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareTwitterListener implements View.OnClickListener {
    private Share share;

    ShareTwitterListener(Share share) {
        this.share = share;
    }

    @Override
    public final void onClick(View v) {
        try {
            MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Twitter"));
        } catch (JSONException e) {
        }
        Mirinex.doNothing();
        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
            // Uri.encode escapes the spaces, colon, slashes and '#', so the whole text stays one
            // message query value.
            twitterIntent.setData(Uri.parse("twitter://post?message="
                    + Uri.encode("I'm using ExampleApp to expand my professional network. I think you should try it too: http://company.example/app #exampleapp")));
            this.share.startActivity(twitterIntent);
        } catch (ActivityNotFoundException e) {
            // Twitter app is not installed
            Mirinex.doNothing();
            // Only the constructor call matters here; no reference to the new object is kept.
            new TwitterInitializer(this.share);
        }
    }
}

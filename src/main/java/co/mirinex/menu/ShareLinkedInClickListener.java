/*
 * Shares a fixed invitation text through the installed LinkedIn app, after recording a "Share"
 * analytics event with type LinkedIn.
 */
package co.mirinex.menu;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareLinkedInClickListener implements View.OnClickListener {

  private Share share;

  ShareLinkedInClickListener(Share share) {

    this.share = share;
  }

  @Override
  public final void onClick(View v) {
    try {
      // A JSONException while building the event properties skips the tracking, and the share
      // still goes ahead.
      MainActivity.mixpanel.track("Share", new JSONObject().put("type", "LinkedIn"));
    } catch(JSONException e) {}

    Mirinex.doNothing();
    Intent linkedInShare = new Intent(Intent.ACTION_SEND);
    linkedInShare.setType("text/plain");
    linkedInShare.putExtra(android.content.Intent.EXTRA_TEXT, "I'm using Nodemeet to expand my professional network. I think you should try it too: http://nodemeet.example/app");
    List<ResolveInfo> activities = share.getPackageManager().queryIntentActivities(linkedInShare, 0);
    boolean linkedIn = false;
    for(ResolveInfo info : activities) {
      // The match ignores case, and the first match wins. For example, a package named
      // "com.LinkedIn.x" lowercases to "com.linkedin.x" and is picked.
      if(info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
        // Pinning the package sends the intent straight to that app, with no chooser.
        linkedInShare.setPackage(info.activityInfo.packageName);
        linkedIn = true;
        break;
      }
    }
    if(linkedIn) share.startActivity(linkedInShare);
    else {
      Toast.makeText(share.context, "LinkedIn app not insatlled.", Toast.LENGTH_SHORT).show();
    }
  }
}

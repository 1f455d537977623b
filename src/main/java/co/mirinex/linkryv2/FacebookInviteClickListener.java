/*
 * Alert confirm handler that initialises the Facebook SDK. When the app-invite dialog can be
 * shown, it opens the dialog with a fixed app link and preview image, tracks the event with
 * mixpanel and saves hasShared as "true".
 */
package co.mirinex.linkryv2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

final class FacebookInviteClickListener implements SweetAlertDialog.OnSweetClickListener {
	private MainActivity activity;

	FacebookInviteClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(SweetAlertDialog sAlertDialog) {
		FacebookSdk.sdkInitialize(MainActivity.context);
    	if (AppInviteDialog.canShow()) {
    		AppInviteContent content = new AppInviteContent.Builder()
    				.setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
    				.setPreviewImageUrl("http://meetly.example/img/Meetly.png")
    				.build();
    		AppInviteDialog.show(activity.activity, content);
    		MainActivity.mixpanel.track("Sent facebook invites", null);
    		Mirinex.saveString(MainActivity.context, "hasShared", "true");
    	}
   	  	// The alert is dismissed whether or not the invite dialog could be shown.
   	  	sAlertDialog.dismissWithAnimation();
	}

}

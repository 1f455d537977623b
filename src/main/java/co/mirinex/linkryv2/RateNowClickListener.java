package co.mirinex.linkryv2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * "Rate Now" in the rate prompt: opens this app's store page, then closes the dialog.
 */
final class RateNowClickListener implements SweetAlertDialog.OnSweetClickListener {
	private MessageReceivedTask task;

	RateNowClickListener(MessageReceivedTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(SweetAlertDialog sAlertDialog) {
		MainActivity activity = task.host.activity;
		String packageName = activity.getPackageName();
		// Without a store app the market link has no handler, so the web page is opened instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
		sAlertDialog.dismissWithAnimation();
	}

}

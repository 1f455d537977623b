package co.mirinex.linkryv2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * "Update" in the update notice: opens this app's store page, then closes the dialog.
 */
final class UpdateConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
	private UpdateCheckResponseListener listener;

	UpdateConfirmClickListener(UpdateCheckResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(SweetAlertDialog sAlertDialog) {
		String packageName = listener.activity.getPackageName();
		// Without a store app the market link has no handler, so the web page is opened instead.
		try {
			listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
		sAlertDialog.dismissWithAnimation();
	}

}

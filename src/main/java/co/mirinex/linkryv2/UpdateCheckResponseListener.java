/*
 * Checks the app's version string against Version.android.version from the server. When the two
 * differ, it shows a Skip/Update warning dialog with the release notes appended. A missing key
 * ends the check silently.
 */
package co.mirinex.linkryv2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckResponseListener implements com.android.volley.Response.Listener{
	
	final MainActivity activity;
	UpdateCheckResponseListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject resp = (JSONObject) result;
		resp.toString();Mirinex.doNothing();
		try{
			JSONObject versionResp = resp.getJSONObject("Version").getJSONObject("android");
			String newVersion = versionResp.getString("version");
			// This is plain string inequality, so any difference, including an older server
			// version, opens the dialog.
			if (!activity.appVersion.equals(newVersion)) {
				String changelog = versionResp.getString("body");
				// Only the text after the first ')' is kept; with no ')' present, indexOf returns
				// -1 and the whole body stays. Each <br/> then becomes a newline.
				changelog = changelog.substring(changelog.indexOf(")")+1);
				changelog = changelog.replaceAll("<br/>", "\n");
				SweetAlertDialog sweetDialog = new SweetAlertDialog(MainActivity.context, SweetAlertDialog.WARNING_TYPE);
				sweetDialog.setCanceledOnTouchOutside(true);
				sweetDialog.setTitleText("Update Notice")
				.setContentText("A new version of Meetly is Available"+changelog)
				.setCancelText("Skip")
				.setConfirmText("Update")
				.setConfirmClickListener(new UpdateConfirmClickListener(this));
				sweetDialog.show();
			}
		} catch (JSONException e) {
			e.getMessage();Mirinex.doNothing();
		}
	}

}

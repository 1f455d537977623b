/*
 * Shows a confirm dialog for the speaker link at linkIndex in links. On confirm, it hands itself
 * to LinkConfirmListener, which reads activity, links and linkIndex to open the link. If that
 * index holds no string, the JSONException is swallowed and no dialog appears.
 */
package co.mirinex.fragments.events;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * A {@link android.view.View.OnClickListener} implementation for opening links
 * stored in a speaker's information object.
 *
 * @see SpeakerSingle
 */
final class SpeakerLinkClickListener implements View.OnClickListener {

    /**
     * These fields are package-private because LinkConfirmListener reads them after the dialog is
     * confirmed.
     */
    final SpeakerSingle activity;
    final JSONArray links;
    final int linkIndex;

    SpeakerLinkClickListener(SpeakerSingle activity, JSONArray links, int linkIndex){
        this.activity = activity;
        this.links = links;
        this.linkIndex = linkIndex;
    }

    @Override
    public void onClick(View v) {

        try {
        	
        	// The dialog is built on SpeakerSingle.appContext, not on the activity field.
        	SweetAlertDialog mAlert = new SweetAlertDialog(SpeakerSingle.appContext, SweetAlertDialog.WARNING_TYPE);
        	mAlert.setCanceledOnTouchOutside(true);
        	mAlert.setTitleText("Open Link")
            .setContentText(links.getString(linkIndex))
            .setConfirmText("Open")
            .setCancelText("Cancel")
            .setConfirmClickListener(new LinkConfirmListener(this))
            .show();
        } catch (JSONException ignore) {
        }
    }
}

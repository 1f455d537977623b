/*
 * Sends the selected invite emails to the server when the send button is tapped. It tracks the
 * event and shows a progress dialog. It then builds a JSON body from the typed message, the user
 * id and one object per address, and queues an InvitesRequest to appusers/send-invites. The
 * response and error listeners take over from there.
 */
package co.mirinex.linkryv2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SendEmailInvitesClickListener implements View.OnClickListener {
    private SendInvitesActivity activity;

    SendEmailInvitesClickListener(SendInvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.mixpanel.track("Sent email invites", null);
        // Kept on the activity so InvitesResponseListener can dismiss it.
        this.activity.progressDialog = new ProgressDialog(this.activity.context);
        this.activity.progressDialog.setMessage("Sending invites..");
        this.activity.progressDialog.show();
        // The body has the shape {"message": text, "id": userId, "emails": [...]}.
        JSONObject jsonObject = new JSONObject();
        // Any put can throw JSONException, and that stops the method before a request is queued.
        try {
            jsonObject.put("message", this.activity.messageView.getText().toString());
            // The sender is identified by Mirinex.userId as it is at click time.
            jsonObject.put("id", Mirinex.userId);
            JSONArray array = new JSONArray();
            // Each address becomes its own object. Two addresses give
            // [{"email":"a"},{"email":"b"}].
            Iterator it = this.activity.emails.iterator();
            while (it.hasNext()) {
                String email = (String) it.next();
                JSONObject object = new JSONObject();
                object.put("email", email);
                array.put(object);
            }
            jsonObject.put("emails", array);
            String url = Mirinex.apiUrl + "appusers/send-invites";
            // InvitesRequest always sends POST, whatever method is passed here.
            InvitesRequest request = new InvitesRequest(this.activity, Request.Method.POST, url, jsonObject, new InvitesResponseListener(this.activity), new InvitesErrorListener(this.activity));
            Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");
        } catch (JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }
    }
}

/*
 * Gets a GCM registration id on a background thread, then stores it under PROPERTY_REG_ID through
 * Mirinex.saveString and copies it into the sign-in activity's gcmId. doInBackground hands off to
 * registerGcm, which fills the regId field that onPostExecute later reads. The string registerGcm
 * returns is not used after that.
 */
package co.mirinex.linkryv2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

public final class GcmRegistrationTask extends AsyncTask {
    private SignInActivity activity;
    private Context context;
    private com.google.android.gms.gcm.GoogleCloudMessaging gcm;
    private String regId;
    private String senderId;

    public GcmRegistrationTask(SignInActivity activity, Context context, com.google.android.gms.gcm.GoogleCloudMessaging gcm, int ignored) {
        super();
        // The constructor's int argument is unused, and regId starts as null so the loop below
        // runs at least once.
        this.senderId = "YOUR_GCM_SENDER_ID";
        this.regId = null;
        this.activity = activity;
        this.context = context;
        this.gcm = gcm;
    }

    protected final Object doInBackground(Object[] params) {
        return this.registerGcm();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        Mirinex.saveString(this.context, "PROPERTY_REG_ID", this.regId);
        this.activity.gcmId = this.regId;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private String registerGcm() {
        String result = "";
        try {
            // A GoogleCloudMessaging instance is looked up from the context only when the
            // constructor was given null.
            if(this.gcm == null) {
                this.gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this.context);
            }

            // Keeps asking for a registration id until one is returned
            while(this.regId == null) {
                try {
                    // A NullPointerException from register is swallowed and the loop tries again
                    // at once with no delay. An IOException leaves the loop with regId still null,
                    // and onPostExecute then saves and passes on that null.
                    this.regId = this.gcm.register(this.senderId);
                }
                catch(NullPointerException e) {
                }
            }
        }
        catch(IOException e) {
            result = "Error :" + e.getMessage();
        }

        return result;
    }
}

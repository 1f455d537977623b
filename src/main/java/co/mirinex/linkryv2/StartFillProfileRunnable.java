/*
 * Opens FillProfileActivity with the user JSON, plays the forward slide animations and finishes
 * SignInActivity. SignInResponseListener posts it 3 s after a successful reply.
 */
package co.mirinex.linkryv2;

import android.content.Intent;

import co.mirinex.R;

final class StartFillProfileRunnable implements Runnable {
    private SignInResponseListener listener;
    private String userJson;

    StartFillProfileRunnable(SignInResponseListener listener, String userJson) {
        this.listener = listener;
        this.userJson = userJson;
    }

    public final void run() {
        Intent intent = new Intent(this.listener.activity.context, FillProfileActivity.class);
        // FillProfileActivity receives the signed-in user's JSON as the "user" extra.
        intent.putExtra("user", this.userJson);
        this.listener.activity.startActivity(intent);
        this.listener.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Finishing after startActivity removes the sign-in screen from the back stack, so back
        // does not return to it.
        this.listener.activity.finish();
    }
}

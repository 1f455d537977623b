/*
 * Runs one second after a successful profile save, posted by ProfileSaveListener. It stores the
 * "registredViaLinkedIn" flag, opens MainActivity with a slide, and finishes the profile screen.
 */
package co.mirinex.linkryv2;

import android.content.Intent;

import co.mirinex.R;

final class DelayedMainLaunch implements Runnable{

    private ProfileSaveListener listener;

    DelayedMainLaunch (ProfileSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        Mirinex.saveString(this.listener.activity.context, "registredViaLinkedIn", "true");

        Intent intent = new Intent(this.listener.activity.context, MainActivity.class);
        this.listener.activity.startActivity(intent);
        this.listener.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        this.listener.activity.finish();
    }
}

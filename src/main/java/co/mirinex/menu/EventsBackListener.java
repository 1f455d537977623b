/*
 * Treats a click as the system back key on the shared Events.activity.
 */
package co.mirinex.menu;

import android.view.View;

final class EventsBackListener implements View.OnClickListener {
    EventsBackListener(Events events) {
    }

    @Override
    public final void onClick(View v) {
        Events.activity.onBackPressed();
    }
}

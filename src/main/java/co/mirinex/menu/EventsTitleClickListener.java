/*
 * A click on the Events title acts as the back key through the shared Events.activity.
 */
package co.mirinex.menu;

import android.view.View;

final class EventsTitleClickListener implements View.OnClickListener {
    EventsTitleClickListener(Events events) {
    }

    @Override
    public final void onClick(View v) {
        Events.activity.onBackPressed();
    }
}

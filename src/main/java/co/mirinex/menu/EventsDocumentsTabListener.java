/*
 * Switches Events to its documents view. Tab colors are reset first so only the bottomInfo tab
 * ends up highlighted, then documents are shown and an analytics event is recorded.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.linkryv2.MainActivity;

final class EventsDocumentsTabListener implements View.OnClickListener {
    private Events events;

    EventsDocumentsTabListener(Events events) {
        this.events = events;
    }

    @Override
    public final void onClick(View v) {
        this.events.resetBottomTabColors();
        this.events.setBottomTabSelected(this.events.bottomInfo);
        Events.showDocuments();
        MainActivity.mixpanel.track("Events- Went to documents", null);
    }
}

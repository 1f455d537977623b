/*
 * Switches Events to its exhibitors view. Tab colors are reset first so only the bottomExhibitors
 * tab ends up highlighted, then exhibitors are shown and an analytics event is recorded.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.linkryv2.MainActivity;

final class EventsExhibitorsTabListener implements View.OnClickListener {
    private Events events;

    EventsExhibitorsTabListener(Events events) {
        this.events = events;
    }

    @Override
    public final void onClick(View v) {
        this.events.resetBottomTabColors();
        this.events.setBottomTabSelected(this.events.bottomExhibitors);
        Events.showExhibitors();
        MainActivity.mixpanel.track("Events- Went to exhibitors", null);
    }
}

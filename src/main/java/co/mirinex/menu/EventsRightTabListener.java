/*
 * Handles the right half of the two-button tab switch in Events. In schedule it turns on
 * showMineOnly and redraws the schedule; in exhibitors and documents it picks the tab or mode from
 * Events constants. It records an analytics event for each of these three sections, and the
 * restyling then marks both buttons with the selected drawables.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;
import co.mirinex.fragments.events.DocumentsFragment;
import co.mirinex.fragments.events.EventScheduleFragment;
import co.mirinex.fragments.events.SponsorsExhibitorsFragment;
import co.mirinex.linkryv2.MainActivity;

final class EventsRightTabListener implements View.OnClickListener {
    private Events events;

    EventsRightTabListener(Events events) {
        this.events = events;
    }

    @Override
    public final void onClick(View v) {
        if (Events.section.equals("schedule")) {
            // The flag is set on the fragment as well as passed in, so it stays true for other
            // code that reads it until a plus-button click clears it.
            EventScheduleFragment.showMineOnly = true;
            EventScheduleFragment.showDaySchedule(Events.eventId, EventScheduleFragment.showMineOnly, 1);
            MainActivity.mixpanel.track("Events- Clicked on my agenda tab", null);
        } else if (Events.section.equals("exhibitors")) {
            // Exhibitors and documents pass Events.tabExhibitors and Events.tabInformation as the tab
            // index and mode.
            SponsorsExhibitorsFragment.showTab(Events.tabExhibitors);
            MainActivity.mixpanel.track("Events- Clicked on exhibitors tab", null);
        } else if (Events.section.equals("documents")) {
            DocumentsFragment.setMode(Events.tabInformation);
            MainActivity.mixpanel.track("Events- Clicked on information tab", null);
        }
        // Runs for every section, even one that matches no branch above, giving the left button
        // dark green text and the right one white text.
        Events.agendaButton.setBackgroundResource(R.drawable.agenda_round_corners_left_selected);
        Events.agendaButton.setTextColor(this.events.getResources().getColor(R.color.mirinexGreenDark));
        Events.myAgendaButton.setBackgroundResource(R.drawable.agenda_round_corners_right_selected);
        Events.myAgendaButton.setTextColor(this.events.getResources().getColor(R.color.mirinexWhite));
    }
}

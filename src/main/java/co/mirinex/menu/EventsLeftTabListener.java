/*
 * Handles the left half of the two-button tab switch in Events, whose meaning depends on
 * Events.section: the full agenda for schedule, tab 0 for exhibitors, and the Events.tabDocuments
 * mode for documents. After the section action it restyles both buttons, the mirror image of
 * EventsRightTabListener.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;
import co.mirinex.fragments.events.DocumentsFragment;
import co.mirinex.fragments.events.EventScheduleFragment;
import co.mirinex.fragments.events.SponsorsExhibitorsFragment;
import co.mirinex.linkryv2.MainActivity;

final class EventsLeftTabListener implements View.OnClickListener {
    private Events events;

    EventsLeftTabListener(Events events) {
        this.events = events;
    }

    @Override
    public final void onClick(View v) {
        // A section other than these three runs none of the branches but still gets the restyling
        // below.
        if (Events.section.equals("schedule")) {
            EventScheduleFragment.showMineOnly = false;
            EventScheduleFragment.showDaySchedule(Events.eventId, EventScheduleFragment.showMineOnly, 1);
            MainActivity.mixpanel.track("Events- Clicked on agenda tab", null);
        } else if (Events.section.equals("exhibitors")) {
            SponsorsExhibitorsFragment.showTab(0);
            MainActivity.mixpanel.track("Events- Clicked on sponsors tab", null);
        } else if (Events.section.equals("documents")) {
            DocumentsFragment.setMode(Events.tabDocuments);
            MainActivity.mixpanel.track("Events- Clicked on documents tab", null);
        }
        // Runs for every section: the left button takes the plain left drawable with white text,
        // and the right one takes the plain right drawable with dark green text.
        Events.agendaButton.setBackgroundResource(R.drawable.agenda_round_corners_left);
        Events.agendaButton.setTextColor(this.events.getResources().getColor(R.color.mirinexWhite));
        Events.myAgendaButton.setBackgroundResource(R.drawable.agenda_round_corners_right);
        Events.myAgendaButton.setTextColor(this.events.getResources().getColor(R.color.mirinexGreenDark));
    }
}

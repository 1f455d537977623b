/*
 * These tests check an event's schedule, where the day tabs in scheduleHeader switch which
 * sessions are shown. The calendar icon on a row adds that session to the agenda that
 * DatabaseHelper stores, or removes it. The second test checks that the speaker page reads the
 * same agenda entry, shows it as checked and can remove it.
 */
package co.mirinex.fragments.events;

import static co.mirinex.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.menu.Events;
import co.mirinex.menu.EventsTest;
import co.mirinex.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventScheduleFragmentTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventsTest.startServer();
    }

    @After
    public void stop() {
        EventsTest.stopServer(server);
    }

    /**
     * From the feed the plus button brings up the schedule fragment, and idling runs the fragment
     * transaction.
     */
    static Events openSchedule() throws InterruptedException {
        Events events = EventsTest.openFeed();
        Events.plusButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EventsTest.shown(events) instanceof EventScheduleFragment);
        return events;
    }

    /** The title and the start and end times of each row shown. */
    static List<String> rows(android.app.Activity container) {
        List<String> rows = new ArrayList<>();
        // Each row reads as its label, a space, then start-end, e.g. "Opening keynote 09:30
        // AM-10:30 AM".
        LinearLayout schedule = (LinearLayout) container.findViewById(R.id.schedule);
        for (int i = 0; i < schedule.getChildCount(); i++) {
            View row = schedule.getChildAt(i);
            rows.add(text(row, R.id.label) + " " + text(row, R.id.startTime) + "-" + text(row, R.id.endsTime));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void daysShowTheirSessionsAndTheCheckMarkBuildsMyAgenda() throws Exception {
        Events events = openSchedule();
        LinearLayout header = (LinearLayout) events.findViewById(R.id.scheduleHeader);
        // Two days in the seed give two header tabs, and day one is shown first.
        assertEquals(2, header.getChildCount());
        assertEquals(Arrays.asList("Opening keynote 09:30 AM-10:30 AM", "Designing calm products 11:00 AM-12:00 PM"), rows(events));
        LinearLayout schedule = (LinearLayout) events.findViewById(R.id.schedule);
        click(schedule.getChildAt(0).findViewById(R.id.emptyCalendarIcon));
        // A summary joins the start time and the title with no separator between them.
        assertEquals(Arrays.asList("09:30 AMOpening keynote"), new DatabaseHelper(events).getAgendaSummaries("e1"));

        // My agenda keeps only checked sessions, and the agenda button shows them all again.
        click(Events.myAgendaButton);
        assertEquals(Arrays.asList("Opening keynote 09:30 AM-10:30 AM"), rows(events));
        click(Events.agendaButton);
        assertEquals(2, rows(events).size());
        // The day tabs carry the plain view ids 1 and 2, and day 2 has only the panel.
        click(header.findViewById(2));
        // Times print the hour in 24-hour form beside the AM/PM marker, so the panel shows 14:00
        // PM.
        assertEquals(Arrays.asList("Funding panel 14:00 PM-15:00 PM"), rows(events));
        click(header.findViewById(1));
        // Back on day 1, tapping the checked icon again removes the entry, which leaves the agenda
        // empty.
        click(schedule.getChildAt(0).findViewById(R.id.emptyCalendarIcon));
        assertTrue(new DatabaseHelper(events).getAgendaSummaries("e1").isEmpty());
    }

    @Test
    public void aSessionEndingAfterNoonSharesItsAgendaEntryWithTheSpeakerPage() throws Exception {
        Events events = openSchedule();
        LinearLayout schedule = (LinearLayout) events.findViewById(R.id.schedule);
        // The entry for row 1 is keyed by its start time, 11:00 AM, even though the session ends
        // at 12:00 PM.
        click(schedule.getChildAt(1).findViewById(R.id.emptyCalendarIcon));
        assertEquals(Arrays.asList("11:00 AMDesigning calm products"), new DatabaseHelper(events).getAgendaSummaries("e1"));

        click(events.findViewById(R.id.eventsBottomSpeakers));
        ListView list = (ListView) events.findViewById(R.id.speakersList);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        // Position 1 is Tom Eriksen, the speaker of this session.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(events).getNextStartedActivity();
        SpeakerSingle tom = (SpeakerSingle) AppDriver.open(open);
        LinearLayout sessions = (LinearLayout) tom.findViewById(R.id.schedule);
        View calm = sessions.getChildAt(0);
        assertEquals("Designing calm products", text(calm, R.id.label));
        // The speaker page shows the session with the calendar_checked text because it reads the
        // shared agenda.
        assertEquals(tom.getResources().getString(R.string.calendar_checked), text(calm, R.id.emptyCalendarIcon));
        // Unchecking here deletes the same entry that the schedule added.
        click(calm.findViewById(R.id.emptyCalendarIcon));
        assertTrue(new DatabaseHelper(events).getAgendaSummaries("e1").isEmpty());
    }
}

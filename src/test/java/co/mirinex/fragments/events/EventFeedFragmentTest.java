/*
 * These tests check the event feed, where updates from the stub server are drawn as rows in
 * eventFeedLL and saved through DatabaseHelper. The tests read and edit that database directly to
 * set up their cases. They cover the order and times of the rows and opening a poll in
 * SingleUpdateActivity. They also check that vote counts don't leak into another event's feed,
 * that stale stored updates are dropped, and that answered polls mark the chosen answer.
 */
package co.mirinex.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.linkryv2.SingleUpdateActivity;
import co.mirinex.menu.Events;
import co.mirinex.menu.EventsTest;
import co.mirinex.model.EventUpdate;
import co.mirinex.stubserver.StubServer;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventFeedFragmentTest {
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
     * Reads the body text of a feed row.
     */
    static String body(View row) {
        return ((TextView) row.findViewById(R.id.updateBody)).getText().toString();
    }

    /**
     * Reads a row's relative time label, which the tests use only to see that two rows differ.
     */
    static String time(View row) {
        return ((TextView) row.findViewById(R.id.headerTimeAgo)).getText().toString();
    }

    @Test
    public void theFeedShowsTheUpdatesNewestFirstWithTheirTimesAndATapOpensOne() throws Exception {
        Events events = EventsTest.openFeed();
        LinearLayout feed = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        // The seed gives this event five updates, which appear once the reply runs on the main
        // looper.
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 5, 10000));
        // The first row must be the satisfaction question and the last the welcome note.
        assertEquals("How satisfied are you with the registration?", body(feed.getChildAt(0)));
        assertEquals("Welcome! Badges can be collected from 8:30 at the entrance.", body(feed.getChildAt(4)));
        assertNotEquals(time(feed.getChildAt(0)), time(feed.getChildAt(4)));
        // The stored timestamp keeps the server's ISO-8601 form, with milliseconds and Z.
        assertEquals("2026-12-10T09:00:00.000Z", new DatabaseHelper(events).getEventUpdate("up3").timestamp);

        // Row 2 is poll up3, and tapping it starts SingleUpdateActivity with the type, ID and
        // created time as extras.
        feed.getChildAt(2).performClick();
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(SingleUpdateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("q/s", open.getStringExtra("type"));
        assertEquals("up3", open.getStringExtra("ID"));
        assertEquals("2026-12-10T09:00:00.000Z", open.getStringExtra("created"));
        // Once the looper runs, the poll screen shows that poll's question.
        SingleUpdateActivity single = (SingleUpdateActivity) AppDriver.open(open);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.visibleTexts(single.getWindow().getDecorView()).contains("Which format do you prefer?"));

        // Tapping the plain welcome update starts no activity.
        feed.getChildAt(4).performClick();
        assertNull(shadowOf(events).getNextStartedActivity());
    }

    /**
     * Reads a row's vote count, where an empty string means no count is shown.
     */
    static String votes(View row) {
        return ((TextView) row.findViewById(R.id.votesCount)).getText().toString();
    }

    @Test
    public void aFeedDrawnBeforeItsUpdatesArriveShowsNoVoteCountsOfTheEventOpenedBefore() throws Exception {
        Events events = EventsTest.openFeed();
        LinearLayout feed = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        // Waits for the fourth row to show the two-line label "2\nvotes", so that the first
        // event's counts are on screen before the switch.
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 5 && votes(feed.getChildAt(3)).equals("2\nvotes"), 10000));
        DatabaseHelper db = new DatabaseHelper(events);
        // Copies poll up3 under the new id q2 into event e2, so e2 has a stored update before the
        // server's reply for e2 arrives.
        EventUpdate poll = db.getEventUpdate("up3");
        poll.id = "q2";
        poll.eventId = "e2";
        db.saveEventUpdate(poll);
        // The title and then the plus button lead to the join step, and joining QUIET1 adds e2 as
        // the second event.
        AppDriver.click(Events.eventsTitle);
        AppDriver.click(Events.plusButton);
        EventsTest.join(events, "QUIET1");
        assertTrue(AppDriver.idleUntil(() -> EventsTest.shown(events) instanceof EventsListFragment && Events.eventCount == 2, 10000));
        ((android.widget.ListView) events.findViewById(R.id.eventsList)).performItemClick(null, 0, 0);
        // Runs the fragment swap at once without idling the looper, so the feed is drawn from
        // stored data before any reply.
        events.getSupportFragmentManager().executePendingTransactions();
        assertEquals("e2", Events.eventId);
        LinearLayout other = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        assertEquals("Which format do you prefer?", body(other.getChildAt(0)));
        // The count from e1's poll must not carry over, so this row shows none.
        assertEquals("", votes(other.getChildAt(0)));
    }

    @Test
    public void anEventWithNoUpdatesShowsAnEmptyFeedAndDropsUpdatesTheServerNoLongerLists() throws Exception {
        // Starts from the joined events and saves old1 for e2, an update the server does not list.
        Events events = EventsTest.joinedEvents();
        EventUpdate stale = new EventUpdate();
        stale.id = "old1";
        stale.eventId = "e2";
        stale.body = "Withdrawn";
        stale.timestamp = "2026-12-01T09:00:00.000Z";
        stale.pollType = "update";
        stale.choices = "[]";
        // Flags are stored as the strings "true" and "false", and choices as JSON array text.
        stale.multiple = stale.satisfaction = stale.withImages = stale.answered = "false";
        DatabaseHelper db = new DatabaseHelper(events);
        db.saveEventUpdate(stale);
        // The plus button opens the join step, and joining QUIET1 makes e2 the second event.
        Events.plusButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventsTest.join(events, "QUIET1");
        assertTrue(AppDriver.idleUntil(() -> EventsTest.shown(events) instanceof EventsListFragment && Events.eventCount == 2, 10000));
        android.widget.ListView list = (android.widget.ListView) events.findViewById(R.id.eventsList);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("e2", Events.eventId);
        LinearLayout feed = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        // After the server's empty list for e2 is handled, old1 is deleted from the database and
        // no rows are drawn.
        assertTrue(AppDriver.idleUntil(() -> db.getEventUpdates("e2").isEmpty(), 10000));
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void aPollAnsweredOnItsScreenShowsTheAnswerMarkedFirst() throws Exception {
        Events events = EventsTest.openFeed();
        LinearLayout feed = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 5, 10000));
        DatabaseHelper db = new DatabaseHelper(events);
        EventUpdate poll = db.getEventUpdate("up3");
        // Marks up3 as answered with Workshops, stored as a JSON array of answers, then redraws
        // the feed straight from the database.
        poll.answered = "true";
        poll.answers = "[\"Workshops\"]";
        db.updateEventUpdate(poll);
        EventFeedFragment.refreshFeed();
        String mark = events.getResources().getString(R.string.update_answered);
        // The chosen answer comes first, after the answered mark and a space, and the other
        // choices follow unmarked.
        assertEquals(Arrays.asList(mark + " Workshops", "Keynotes", "Networking"),
                AppDriver.visibleTexts(feed.getChildAt(2).findViewById(R.id.choicesLL)));
    }
}

/*
 * Robolectric tests of the Events screen: joining an event by access code, listing stored events
 * newest first, and opening an event's feed from the list or from a push intent. They also cover
 * moving between the bottom tabs and climbing back out. The static helpers chain together:
 * startServer extends the seed with event e2 and switches both default time zones to UTC, and
 * openEvents resets static screen state, signs in u1 and opens Events from the main screen. join
 * submits a code, joinedEvents and openFeed build on those, and stopServer must follow startServer
 * to restore the zones. Test classes outside this one can call the public helpers.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.fragments.events.AddEvent;
import co.mirinex.fragments.events.EventFeedFragment;
import co.mirinex.fragments.events.EventScheduleFragment;
import co.mirinex.fragments.events.EventsListFragment;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.Event;
import co.mirinex.stubserver.StubServer;
import com.hardik.floatinglabel.FloatingLabelView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.TimeZone;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    /**
     * The seed with a second, later event e2 (code QUIET1): no updates, schedule or exhibitors, two
     * speakers out of name order, one sponsor and one document that share the id x1. Dates are read in UTC.
     */
    public static StubServer startServer() throws Exception {
        // The current Joda and JDK defaults are saved before both are switched to UTC. stopServer
        // reads zones[0] as a DateTimeZone and zones[1] as a TimeZone, so the order matters.
        zones = new Object[] {DateTimeZone.getDefault(), TimeZone.getDefault()};
        DateTimeZone.setDefault(DateTimeZone.UTC);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ObjectMapper json = new ObjectMapper();
        // The seed path is relative, so it is resolved against the working directory the tests run
        // in.
        ObjectNode seed = (ObjectNode) json.readTree(new File("stubs/server/seed.json"));
        // withArray returns the seed's events array, and e2 is appended to it, so e1 stays first
        // in the seed while e2 is the later event.
        seed.withArray("events").add(json.readTree("{\"id\":\"e2\",\"access_code\":\"QUIET1\",\"title\":\"Quiet Meetup\","
                + "\"organization_title\":\"Nobody\",\"location\":\"0,0\",\"location_title\":\"Back room\",\"location_radius\":\"50\","
                + "\"start_date\":\"2027-06-01T10:00:00.000Z\",\"end_date\":\"2027-06-01T12:00:00.000Z\",\"schedule\":[],"
                + "\"speakers\":[{\"id\":\"z1\",\"name\":\"Zoe Park\",\"role\":\"Host\",\"picture_url\":\"${base}images/speakers/s1.jpg\",\"links\":[]},{\"id\":\"a1\",\"name\":\"Adam Lee\",\"role\":\"Guest\",\"picture_url\":\"${base}images/speakers/s1.jpg\",\"links\":[]}],"
                + "\"sponsors\":[{\"id\":\"x1\",\"name\":\"Lone Sponsor\",\"type\":\"Gold\",\"picture_url\":\"${base}images/speakers/s1.jpg\",\"links\":[]}],"
                + "\"documents\":[{\"id\":\"x1\",\"title\":\"Minutes\",\"type\":\"Word Document\",\"size\":\"3 KB\","
                + "\"url\":\"example.com/minutes.docx\",\"created\":\"2026-01-01T10:00:00.000Z\"}]}"));
        // The edited tree is written back to bytes and served as the seed. Port 8765 matches the
        // port in Mirinex.apiUrl.
        return StubServer.start(new ByteArrayInputStream(json.writeValueAsBytes(seed)), 8765, 8766);
    }

    /**
     * A single static slot that each startServer overwrites. Two starts without a stop in between
     * would lose the zones saved by the first.
     */
    private static Object[] zones;

    /** Stops the server and gives the time zones back. */
    public static void stopServer(StubServer server) {
        server.stop();
        DateTimeZone.setDefault((DateTimeZone) zones[0]);
        TimeZone.setDefault((TimeZone) zones[1]);
    }

    @After
    public void stop() {
        stopServer(server);
    }

    /** The main screen that openEvents left under Events. */
    static Activity coveredMain;

    /** Ana signed in: the splash opens MainActivity, whose events tab opens Events. */
    public static Events openEvents() {
        // Static fields on Events and related screens survive from one test to the next in the
        // same JVM, so they are cleared before each sign-in.
        reset();
        Activity context = Robolectric.buildActivity(Activity.class).get();
        Mirinex.saveString(context, "connected", "true");
        Mirinex.saveString(context, "hasToken", "true");
        Mirinex.saveString(context, "userID", "u1");
        Mirinex.saveString(context, "user", "{\"id\":\"u1\",\"firstname\":\"Ana\",\"lastname\":\"Ferreira\",\"events_code\":\"ec-ana-5f2c91\"}");
        Activity main = AppDriver.launch();
        coveredMain = main;
        main.findViewById(R.id.mainEventsTV).performClick();
        // The events tab only records an intent; AppDriver.open builds Events from it, and
        // coveredMain keeps the main screen for the push test.
        return (Events) AppDriver.open(shadowOf(main).getNextStartedActivity());
    }

    /** Types the code on the add-event form and taps "Get me in". */
    public static void join(Events events, String code) {
        ((FloatingLabelView) events.findViewById(R.id.eventsCode)).getEditText().setText(code);
        // The join request answers asynchronously, so callers wait with AppDriver.idleUntil
        // instead of asserting right after the click.
        events.findViewById(R.id.eventsGetMeIn).performClick();
    }

    /** Opens Events, joins e1 with its code and waits for the list. */
    public static Events joinedEvents() throws InterruptedException {
        Events events = openEvents();
        join(events, "LPS2027");
        // Waits up to 10000 ms for three things at once: the list fragment is shown, the ListView
        // exists (it is null until the fragment's view is created), and it holds exactly one row
        // for e1.
        assertTrue(AppDriver.idleUntil(() -> shown(events) instanceof EventsListFragment && list(events) != null && list(events).getCount() == 1, 10000));
        return events;
    }

    /** Joins e1 and opens its feed from the list. */
    public static Events openFeed() throws InterruptedException {
        Events events = joinedEvents();
        ListView list = list(events);
        // performItemClick needs a row view; asking the adapter's getView for row 0 builds one
        // without a layout pass.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(AppDriver.idleUntil(() -> shown(events) instanceof EventFeedFragment, 5000));
        return events;
    }

    public static Fragment shown(Events events) {
        // Returns whichever fragment currently fills eventsFragmentContainer, or null when none
        // has been added yet.
        return events.getSupportFragmentManager().findFragmentById(R.id.eventsFragmentContainer);
    }

    static ListView list(Events events) {
        return (ListView) events.findViewById(R.id.eventsList);
    }

    /**
     * Puts the static state back to a fresh start: no event id, zero events, section "eventsList",
     * feed not visible, schedule showing all rather than only the user's, and empty eventsCode.
     */
    static void reset() {
        co.mirinex.linkryv2.MainScreenTest.resetStatics();
        Events.eventId = null;
        Events.eventCount = 0;
        Events.section = "eventsList";
        EventFeedFragment.eventId = null;
        EventFeedFragment.visible = false;
        EventScheduleFragment.showMineOnly = false;
        MainActivity.userId = null;
        Mirinex.eventsCode = "";
    }

    @Test
    public void joiningWithTheAccessCodeSavesTheEventAndItsUpdatesAndListsIt() throws Exception {
        Events events = openEvents();
        assertTrue(shown(events) instanceof AddEvent);
        join(events, "LPS2027");
        DatabaseHelper db = new DatabaseHelper(events);
        // Polls the local database until e1's five updates from the seed are stored; only then are
        // the fragment, count and list checked.
        assertTrue(AppDriver.idleUntil(() -> db.getEventUpdates("e1").size() == 5, 10000));
        assertTrue(shown(events) instanceof EventsListFragment);
        assertEquals(1, Events.eventCount);
        // Only checks that latestDate was stored, not its value.
        assertTrue(Mirinex.getPreference(events, "latestDate") != null);
        ListView list = list(events);
        // The first two visible texts of row 0 are the event title and its location title.
        assertEquals(Arrays.asList("Lisbon Product Summit", "Riverside Congress Centre, Lisbon"),
                AppDriver.visibleTexts(list.getAdapter().getView(0, null, list)).subList(0, 2));
    }

    @Test
    public void aWrongOrEmptyCodeShowsTheInvalidTokenToastAndSavesNothing() throws Exception {
        Events events = openEvents();
        // A wrong code and an empty code take the same path. The toast shadow is reset each time
        // so the second wait cannot be satisfied by the first toast.
        for (String code : new String[] {"NOPE", ""}) {
            ShadowToast.reset();
            join(events, code);
            assertTrue(AppDriver.idleUntil(() -> "Invalid token. Please try again..".equals(ShadowToast.getTextOfLatestToast()), 10000));
        }
        assertTrue(shown(events) instanceof AddEvent);
        // After both failures the form is still shown and the database holds no events.
        assertEquals(0, new DatabaseHelper(events).getEvents().size());
    }

    @Test
    public void theListShowsStoredEventsNewestFirstAndATapOpensTheFeed() throws Exception {
        Events events = joinedEvents();
        join2(events);
        ListView list = list(events);
        // With e2 added, the newest-first order puts e2 in row 0 and e1 in row 1.
        assertEquals(Arrays.asList("Quiet Meetup", "Lisbon Product Summit"), Arrays.asList(
                ((Event) list.getAdapter().getItem(0)).title, ((Event) list.getAdapter().getItem(1)).title));
        // Taps row 1 (e1); idling the main looper lets the fragment transaction run before the
        // feed and title are checked.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("e1", Events.eventId);
        assertTrue(shown(events) instanceof EventFeedFragment);
        assertEquals("Lisbon Product Summit", Events.eventsTitle.getText().toString());
    }

    /** From the list, "+" opens the form again and Cancel returns; joining e2 gives a second row. */
    static void join2(Events events) throws InterruptedException {
        Events.plusButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(events) instanceof AddEvent);
        // When the form is reached from the list, Cancel is visible and returns to the list
        // without joining.
        assertEquals(View.VISIBLE, events.findViewById(R.id.eventsCancel).getVisibility());
        events.findViewById(R.id.eventsCancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(events) instanceof EventsListFragment);
        Events.plusButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        join(events, "QUIET1");
        // The second join is complete only when the list is shown again with two rows.
        assertTrue(AppDriver.idleUntil(() -> shown(events) instanceof EventsListFragment && list(events).getCount() == 2, 10000));
    }

    @Test
    public void aPushWithEventIdOpensThatEventsFeed() throws Exception {
        Events joined = joinedEvents();
        // a phone no longer lays out the main screen under Events; the push's main screen shares its pager's page count
        coveredMain.getWindowManager().removeViewImmediate(coveredMain.getWindow().getDecorView());
        Intent push = new Intent(joined, MainActivity.class).setAction("event://e1");
        Activity main = AppDriver.open(push);
        Events events = (Events) AppDriver.open(shadowOf(main).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(events) instanceof EventFeedFragment);
        assertEquals("e1", Events.eventId);
        assertEquals("Lisbon Product Summit", Events.eventsTitle.getText().toString());
    }

    @Test
    public void bottomTabsSwitchScreensAndBackClimbsToTheListAndOut() throws Exception {
        Events events = openFeed();
        // tabs and sections are paired by index; the info tab is expected to set the section
        // "documents".
        int[] tabs = {R.id.eventsBottomSchedule, R.id.eventsBottomSpeakers, R.id.eventsBottomAttendees, R.id.eventsBottomExhibitors, R.id.eventsBottomInfo};
        String[] sections = {"schedule", "speakers", "attendees", "exhibitors", "documents"};
        for (int i = 0; i < tabs.length; i++) {
            events.findViewById(tabs[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(sections[i], Events.section);
        }
        // Back from a tab returns to the feed, a tap on the title returns to the list, and back
        // from the list finishes Events.
        events.findViewById(R.id.eventsBackButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(events) instanceof EventFeedFragment);
        Events.eventsTitle.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(events) instanceof EventsListFragment);
        events.onBackPressed();
        assertTrue(events.isFinishing());
    }
}

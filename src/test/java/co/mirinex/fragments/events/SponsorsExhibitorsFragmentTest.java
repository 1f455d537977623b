/*
 * Robolectric tests of the Events screen's exhibitors tab, run against a StubServer that is
 * started before each test and stopped after it. The first test waits for the sponsor list, with
 * each type heading followed by its sponsors, and opens a sponsor's page. It then presses the
 * button held in Events.myAgendaButton to switch to exhibitors and opens one of those. The second
 * test joins an event by code and checks that the exhibitors side empties its container and shows
 * a notice instead.
 */
package co.mirinex.fragments.events;

import static co.mirinex.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SponsorsExhibitorsFragmentTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, so the seeded data is fresh and no state carries over
        // from an earlier test.
        server = EventsTest.startServer();
    }

    @After
    public void stop() {
        EventsTest.stopServer(server);
    }

    @Test
    public void sponsorsByTypeAndExhibitorsOpenTheirPages() throws Exception {
        Events events = EventsTest.openFeed();
        click(events.findViewById(R.id.eventsBottomExhibitors));
        ViewGroup tiles = (ViewGroup) events.findViewById(R.id.exhibitorsMainContainer);
        // Four children here are two type headings, each followed by its one sponsor tile, as the
        // next assertion spells out.
        assertTrue(AppDriver.idleUntil(() -> tiles.getChildCount() == 4, 10000));
        assertEquals(Arrays.asList("Gold", "Atlantic Cloud", "Silver", "Tidewater Labs"), AppDriver.visibleTexts(tiles));
        // Index 3 is Tidewater Labs: the order is heading, sponsor, heading, sponsor.
        click(tiles.getChildAt(3));
        // Robolectric only records the started activity; AppDriver.open builds it so its views can
        // be read.
        SpeakerSingle sponsor = (SpeakerSingle) AppDriver.open(shadowOf(events).getNextStartedActivity());
        assertEquals("Tidewater Labs", ((TextView) sponsor.findViewById(R.id.speakerName)).getText().toString());

        // Switching sides refills the same container, so it is looked up again before reading the
        // single exhibitor tile.
        click(Events.myAgendaButton);
        ViewGroup shown = (ViewGroup) events.findViewById(R.id.exhibitorsMainContainer);
        assertEquals(Arrays.asList("Fjord Works"), AppDriver.visibleTexts(shown));
        click(shown.getChildAt(0));
        SpeakerSingle exhibitor = (SpeakerSingle) AppDriver.open(shadowOf(events).getNextStartedActivity());
        // The exhibitor's description goes into the same SpeakerSingle layout, in its speakerDesc
        // field.
        assertEquals("Design studio from Oslo.", ((TextView) exhibitor.findViewById(R.id.speakerDesc)).getText().toString());
    }

    @Test
    public void anEventWithoutExhibitorsSaysSo() throws Exception {
        Events events = EventsTest.openEvents();
        // Joining by code goes through the server; the wait below also needs the list fragment
        // shown and exactly one joined event before row 0 can be tapped.
        EventsTest.join(events, "QUIET1");
        assertTrue(AppDriver.idleUntil(() -> EventsTest.shown(events) instanceof EventsListFragment && Events.eventCount == 1, 10000));
        ((ListView) events.findViewById(R.id.eventsList)).performItemClick(null, 0, 0);
        // Idling the main looper runs the fragment change queued by the row tap before the bottom
        // tab is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(events.findViewById(R.id.eventsBottomExhibitors));
        ViewGroup tiles = (ViewGroup) events.findViewById(R.id.exhibitorsMainContainer);
        assertTrue(AppDriver.idleUntil(() -> tiles.getChildCount() == 2, 10000));
        click(Events.myAgendaButton);
        // After the switch the tiles container is left empty, and the notice is searched for in
        // the whole fragment container.
        assertEquals(0, tiles.getChildCount());
        assertTrue(AppDriver.visibleTexts(events.findViewById(R.id.eventsFragmentContainer)).contains("No exhibitors yet"));
    }
}

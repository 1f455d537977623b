/*
 * These tests check the attendees tab of an event against the stub server, which EventsTest starts
 * before each test and stops after it. The list fills with three people in a fixed order, and the
 * search field narrows it. Tapping the match starts FavoriteSingle with that user as JSON.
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
public class AttendeesFragmentTest {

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
     * Builds row i through the adapter without a recycled view and takes its first visible text,
     * which the test treats as the attendee's name.
     */
    static String name(ListView list, int i) {
        return AppDriver.visibleTexts(list.getAdapter().getView(i, null, list)).get(0);
    }

    @Test
    public void attendeesNewestFirstAreSearchedAndATapOpensTheProfile() throws Exception {
        Events events = EventsTest.openFeed();
        click(events.findViewById(R.id.eventsBottomAttendees));
        ListView list = (ListView) events.findViewById(R.id.attendeesList);
        // The adapter appears only after the server's reply is handled on the main looper, so wait
        // for it and for all three rows before reading names.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        assertEquals(Arrays.asList("Ana Ferreira", "Chloé Martin", "Ben Okafor"), Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));
        // The plus button brings up the search field, and lowercase "ben" must still leave only
        // Ben Okafor.
        click(Events.plusButton);
        ((TextView) events.findViewById(R.id.searchField)).setText("ben");
        // Looks the list up by id on each poll instead of reusing list from above.
        assertTrue(AppDriver.idleUntil(() -> ((ListView) events.findViewById(R.id.attendeesList)).getAdapter().getCount() == 1, 5000));
        ListView found = (ListView) events.findViewById(R.id.attendeesList);
        // A null view at position 0 with id 0 is enough to fire the list's item listener for the
        // single row left.
        found.performItemClick(null, 0, 0);
        assertTrue(AppDriver.idleUntil(() -> shadowOf(events).peekNextStartedActivity() != null, 10000));
        Intent profile = shadowOf(events).getNextStartedActivity();
        assertEquals(co.mirinex.menu.FavoriteSingle.class.getName(), profile.getComponent().getClassName());
        // The user travels as a JSON string in the userJSON extra, and only its firstname field is
        // checked.
        assertTrue(profile.getStringExtra("userJSON").contains("\"firstname\":\"Ben\""));
        AppDriver.open(profile);
    }
}

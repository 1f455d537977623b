/*
 * These tests check the speakers tab, whose list loads from the stub server and has a search bar,
 * opened by the plus button, that filters by name. A tap opens SpeakerSingle with the name, title,
 * description and social links. A link opens the browser only after a confirm dialog. The second
 * test expects the speakers of the event joined with QUIET1 in order of name.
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
public class SpeakersFragmentTest {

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
     * Switches to the speakers tab and waits until the adapter holds count rows, failing the test
     * on timeout.
     */
    static ListView speakers(Events events, int count) throws InterruptedException {
        click(events.findViewById(R.id.eventsBottomSpeakers));
        ListView list = (ListView) events.findViewById(R.id.speakersList);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000));
        return list;
    }

    /**
     * Each row becomes the string form of its visible texts, e.g. "[Tom Eriksen, Design Director,
     * Fjord Works]", so name, title and company are compared together.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(AppDriver.visibleTexts(list.getAdapter().getView(i, null, list)).toString());
        }
        return names;
    }

    @Test
    public void speakersAreSearchedByNameAndATapOpensTheSpeakerWithLinks() throws Exception {
        Events events = EventsTest.openFeed();
        ListView list = speakers(events, 2);
        assertEquals(Arrays.asList("[Marta Sousa, Chief Product Officer, Atlantic Cloud]", "[Tom Eriksen, Design Director, Fjord Works]"), names(list));
        click(Events.plusButton);
        // On this tab the plus button makes the search bar visible.
        assertEquals(View.VISIBLE, events.findViewById(R.id.searchBar).getVisibility());
        ((TextView) events.findViewById(R.id.searchField)).setText("ERIK");
        // Uppercase "ERIK" still matches Tom Eriksen, through part of his surname.
        assertTrue(AppDriver.idleUntil(() -> ((ListView) events.findViewById(R.id.speakersList)).getAdapter().getCount() == 1, 5000));
        ListView found = (ListView) events.findViewById(R.id.speakersList);
        assertEquals(Arrays.asList("[Tom Eriksen, Design Director, Fjord Works]"), names(found));

        found.performItemClick(null, 0, 0);
        // Opens the speaker page from the intent that the list tap started.
        SpeakerSingle tom = (SpeakerSingle) AppDriver.open(shadowOf(events).getNextStartedActivity());
        assertEquals("Tom Eriksen", ((TextView) tom.findViewById(R.id.speakerName)).getText().toString());
        assertEquals("Design Director, Fjord Works", ((TextView) tom.findViewById(R.id.speakerTitle)).getText().toString());
        assertEquals("Tom writes and speaks about calm technology.", ((TextView) tom.findViewById(R.id.speakerDesc)).getText().toString());
        ViewGroup links = (ViewGroup) tom.findViewById(R.id.speakerSocialLinks);
        // There are two link buttons, and the second opens the talk page only after the SweetAlert
        // confirm.
        assertEquals(2, links.getChildCount());
        click(links.getChildAt(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Intent browser = shadowOf(tom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/tom-talks", browser.getDataString());
        // The back button finishes the speaker page.
        click(tom.findViewById(R.id.speakerBackButton));
        assertTrue(tom.isFinishing());
    }

    @Test
    public void speakersAreSortedByName() throws Exception {
        Events events = EventsTest.joinedEvents();
        click(Events.plusButton);
        EventsTest.join(events, "QUIET1");
        // Waits until joining e2 makes two events, then taps the first, which opens e2.
        assertTrue(AppDriver.idleUntil(() -> Events.eventCount == 2 && EventsTest.shown(events) instanceof EventsListFragment, 10000));
        ((ListView) events.findViewById(R.id.eventsList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("e2", Events.eventId);
        // The rows must come in alphabetical order of name, each followed by its title.
        assertEquals(Arrays.asList("[Adam Lee, Guest]", "[Zoe Park, Host]"), names(speakers(events, 2)));
    }
}

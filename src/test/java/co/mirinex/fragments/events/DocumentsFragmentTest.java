/*
 * These tests check the info tab of an event, whose document rows come from the stub server.
 * Opening a document needs a confirm in a SweetAlert dialog before a VIEW intent for the browser
 * starts. The second test joins the event with code QUIET1 and loads its exhibitors before the
 * info tab. It then expects the Minutes document still listed, with an http address.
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
public class DocumentsFragmentTest {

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
     * A tap on the row opens the confirm dialog, and its confirm button starts the VIEW intent.
     * getNextStartedActivity removes that intent, so a later call will not see it again.
     */
    static Intent download(Events events, View row) {
        click(row);
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        return shadowOf(events).getNextStartedActivity();
    }

    @Test
    public void documentsDownloadAfterConfirmingAndInformationIsListed() throws Exception {
        Events events = EventsTest.openFeed();
        click(events.findViewById(R.id.eventsBottomInfo));
        ViewGroup rows = (ViewGroup) events.findViewById(R.id.documentsMainContainer);
        // The seed yields two documents once the reply has been handled on the main looper.
        assertTrue(AppDriver.idleUntil(() -> rows.getChildCount() == 2, 10000));
        // Each row shows its title, its type label and its size as separate texts.
        assertTrue(AppDriver.visibleTexts(rows.getChildAt(0)).containsAll(Arrays.asList("Programme", "PDF Document", "1.2 MB")));
        Intent browser = download(events, rows.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The intent carries the document's address as it is, .pptx included.
        assertEquals("https://example.com/summit/venue.pptx", browser.getDataString());

        // On the info tab the my-agenda button swaps the container to information entries such as
        // Wi-Fi, and the test reads them without waiting.
        click(Events.myAgendaButton);
        ViewGroup info = (ViewGroup) events.findViewById(R.id.documentsMainContainer);
        assertEquals(2, info.getChildCount());
        assertTrue(AppDriver.visibleTexts(info.getChildAt(0)).contains("Wi-Fi"));
    }

    @Test
    public void aDocumentSharingASponsorsIdIsKeptAndAnAddressWithoutSchemeGetsHttp() throws Exception {
        Events events = EventsTest.openEvents();
        EventsTest.join(events, "QUIET1");
        // Joining adds exactly one event, so position 0 is the event just joined.
        assertTrue(AppDriver.idleUntil(() -> EventsTest.shown(events) instanceof EventsListFragment && Events.eventCount == 1, 10000));
        ((ListView) events.findViewById(R.id.eventsList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(events.findViewById(R.id.eventsBottomExhibitors));
        ViewGroup tiles = (ViewGroup) events.findViewById(R.id.exhibitorsMainContainer);
        // The two exhibitor tiles must be loaded before the info tab is opened.
        assertTrue(AppDriver.idleUntil(() -> tiles.getChildCount() == 2, 10000));
        click(events.findViewById(R.id.eventsBottomInfo));
        ViewGroup rows = (ViewGroup) events.findViewById(R.id.documentsMainContainer);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(rows).contains("Minutes"), 10000));
        // The address in the intent is expected with an http scheme.
        assertEquals("http://example.com/minutes.docx", download(events, rows.getChildAt(0)).getDataString());
    }
}

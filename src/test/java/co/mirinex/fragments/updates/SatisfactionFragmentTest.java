/*
 * Robolectric tests of the satisfaction update up5 on SingleUpdateActivity, opened from e1's feed
 * or directly with PollFragmentTest's helpers. A level is picked by tapping one of the
 * satisfaction views, which recolors it. The voteButton then sends the last level picked. The
 * tests also check the stored answers and answered flag, that an empty vote is ignored, and that
 * an answered rating shows its level with the vote button hidden.
 */
package co.mirinex.fragments.updates;

import static co.mirinex.fragments.updates.PollFragmentTest.direct;
import static co.mirinex.fragments.updates.PollFragmentTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.SingleUpdateActivity;
import co.mirinex.menu.Events;
import co.mirinex.menu.EventsTest;
import co.mirinex.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The satisfaction update up5 of e1 (u2 rated it 4). */
@RunWith(RobolectricTestRunner.class)
public class SatisfactionFragmentTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventsTest.startServer();
    }

    @After
    public void stop() {
        EventsTest.stopServer(server);
    }

    private static int color(SingleUpdateActivity single, int id) {
        // Reading the text color tells whether a level is drawn as picked or left gray.
        return ((TextView) single.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aRatingPickedOnTheUpdateTappedInTheFeedIsSentAndStored() throws Exception {
        Events events = EventsTest.openFeed();
        // Row 0 of the newest-first feed is up5.
        SingleUpdateActivity single = PollFragmentTest.fromFeed(events, 0);
        assertTrue(AppDriver.visibleTexts(single.getWindow().getDecorView()).contains("How satisfied are you with the registration?"));
        single.findViewById(R.id.satisfaction3).performClick();
        single.findViewById(R.id.voteButton).performClick();
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        // The level is stored locally as a bare string, while the next assertion shows the server
        // receives it as a one-element array.
        assertEquals("3", stored("up5").answers);
        assertEquals("true", stored("up5").answered);
        assertTrue(server.dump().contains("\"poll_ID\":\"up5\",\"user\":\"u1\""));
        assertTrue(server.dump().contains("\"answers\":[\"3\"]"));
    }

    @Test
    public void theLastLevelPickedIsTheOneSentAndNoneSendsNothing() throws Exception {
        // A satisfaction update has no choices, so an empty JSON array is stored.
        SingleUpdateActivity single = direct("up5", "satisfaction", "[]", "false", null);
        single.findViewById(R.id.voteButton).performClick();
        AppDriver.idleUntil(() -> false, 1000);
        assertFalse(single.isFinishing());
        single.findViewById(R.id.satisfaction1).performClick();
        single.findViewById(R.id.satisfaction4).performClick();
        // Picking 4 after 1 colors only level 4 and turns level 1 back to gray, so just one level
        // is held at a time.
        assertEquals(Color.parseColor("#31DB7A"), color(single, R.id.satisfaction4));
        assertEquals(single.getResources().getColor(R.color.mirinexGray), color(single, R.id.satisfaction1));
        single.findViewById(R.id.voteButton).performClick();
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        assertEquals("4", stored("up5").answers);
    }

    @Test
    public void anAnsweredRatingIsShownWithNoVoteAndTakesNoNewPick() throws Exception {
        SingleUpdateActivity single = direct("up5", "satisfaction", "[]", "true", "2");
        // The vote button is only made invisible, not removed, once the rating is answered.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.voteButton).getVisibility());
        assertEquals(Color.parseColor("#EDB35D"), color(single, R.id.satisfaction2));
        single.findViewById(R.id.satisfaction4).performClick();
        // After an answer, tapping another level leaves it gray.
        assertEquals(single.getResources().getColor(R.color.mirinexGray), color(single, R.id.satisfaction4));
    }
}

/*
 * Robolectric tests of image polls opened on SingleUpdateActivity, either by tapping a row of
 * event e1's feed (fromFeed) or by storing an update and launching the screen directly (direct).
 * The static helpers are shared with the question and satisfaction tests: they find choice rows,
 * pictures and the vote button, and read an update back from DatabaseHelper. The tests check three
 * things: how picks are toggled in single and multiple choice polls, that an accepted vote is
 * stored and sent so the activity finishes, and that a refused vote or an answered poll leaves the
 * screen open without a usable vote button.
 */
package co.mirinex.fragments.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.fragments.events.EventFeedFragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image poll up2 of e1 ("Where should the next summit be held?": Lisbon, Porto, Faro; u2 and u3 voted). */
@RunWith(RobolectricTestRunner.class)
public class PollFragmentTest {
    /**
     * Two image choices with pictures served by the stub server; direct tests fill one row with
     * them, so Red is the first picture and Blue the second.
     */
    static final String CHOICES = "[{\"title\":\"Red\",\"image_url\":\"http://localhost:8765/images/choices/red.jpg\"},"
            + "{\"title\":\"Blue\",\"image_url\":\"http://localhost:8765/images/choices/blue.jpg\"}]";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventsTest.startServer();
    }

    @After
    public void stop() {
        EventsTest.stopServer(server);
    }

    /** Opens e1's feed (rows newest first: up5, up4, up3, up2, up1) and taps the row. */
    static SingleUpdateActivity fromFeed(Events events, int row) throws InterruptedException {
        LinearLayout feed = feed(events);
        // The feed is filled asynchronously, so the row can only be tapped once all five seeded
        // updates are shown.
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 5, 10000));
        feed.getChildAt(row).performClick();
        SingleUpdateActivity single = (SingleUpdateActivity) AppDriver.open(shadowOf(events).getNextStartedActivity());
        // Idling lets the new activity's posted work, such as building its choice views, run
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return single;
    }

    static LinearLayout feed(Events events) {
        return (LinearLayout) events.findViewById(R.id.eventFeedLL);
    }

    /** A stored update opened straight on its screen, with no feed built (as after a fresh start). */
    static SingleUpdateActivity direct(String id, String type, String choices, String answered, String answers) throws ReflectiveOperationException {
        // Clearing the static event id and the static feed container makes the screen run as if no
        // feed had been built, so it cannot report back to a view from an earlier test.
        EventFeedFragment.eventId = null;
        java.lang.reflect.Field feed = EventFeedFragment.class.getDeclaredField("feedContainer");
        feed.setAccessible(true);
        feed.set(null, null); // left by an earlier test's feed
        EventUpdate update = new EventUpdate();
        update.id = id;
        update.eventId = "e1";
        update.body = "Q";
        update.timestamp = "2026-12-09T09:00:00.000Z";
        update.pollType = "poll";
        update.choices = choices;
        // The type code sets the flags. For "i/m" it sets multiple=true, withImages=true and
        // satisfaction=false. For "q/s" it sets all three to false. For "satisfaction" it sets
        // only satisfaction=true.
        update.multiple = String.valueOf(type.endsWith("m"));
        update.satisfaction = String.valueOf(type.equals("satisfaction"));
        update.withImages = String.valueOf(type.startsWith("i"));
        update.answered = answered;
        update.answers = answers;
        // The update is stored before launch because the screen and the stored() assertions read
        // it back from the database by its id.
        new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).saveEventUpdate(update);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleUpdateActivity.class)
                .putExtra("type", type).putExtra("created", update.timestamp).putExtra("question", "Q")
                .putExtra("organization", "O").putExtra("ID", id).putExtra("choices", choices)
                .putExtra("isMultiple", update.multiple);
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        SingleUpdateActivity single = Robolectric.buildActivity(SingleUpdateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return single;
    }

    /** As AppDriver.idleUntil, letting the app's delays pass too (Volley's ImageLoader hands its pictures over after 100 ms). */
    static boolean idleForUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        // Unlike a plain idle, each pass moves the main looper's clock forward 100 ms so delayed
        // posts run. The 20 ms sleep gives background threads time to progress. The condition is
        // checked first, so one already true returns at once, and false comes back only once the
        // deadline has passed with the condition still unmet.
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    static ViewGroup choices(SingleUpdateActivity single) {
        return (ViewGroup) single.findViewById(R.id.choicesRL);
    }

    static View picture(SingleUpdateActivity single, int row, int id) {
        // Choice rows carry view ids 1, 2 and so on, so row is a view id inside the choices
        // container, not a child index.
        return choices(single).findViewById(row).findViewById(id);
    }

    static View voteButton(ViewGroup choices) {
        View last = choices.getChildAt(choices.getChildCount() - 1);
        // The last child counts as the vote button only when it is a TextView with the vote
        // string, so a null result lets tests assert that no vote button is shown.
        return last instanceof TextView && ((TextView) last).getText().toString().equals(last.getResources().getString(R.string.vote)) ? last : null;
    }

    static EventUpdate stored(String id) {
        return new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getEventUpdate(id);
    }

    @Test
    public void anImagePollTappedInTheFeedIsVotedStoredAndItsResultsShownInTheFeed() throws Exception {
        Events events = EventsTest.openFeed();
        // The feed is newest first (up5, up4, up3, up2, up1), so row 3 is the image poll up2.
        SingleUpdateActivity single = fromFeed(events, 3);
        assertTrue(AppDriver.visibleTexts(single.getWindow().getDecorView()).containsAll(
                Arrays.asList("Where should the next summit be held?", "Lisbon", "Porto", "Faro")));
        assertTrue(idleForUntil(() -> ((ImageView) picture(single, 1, R.id.firstPicture)).getDrawable() != null
                && ((ImageView) picture(single, 2, R.id.firstPicture)).getDrawable() != null, 10000));
        // Three choices fill two per row, so row 2 holds only Faro and its second picture slot is
        // hidden.
        assertEquals(View.GONE, picture(single, 2, R.id.secondPicture).getVisibility());

        picture(single, 1, R.id.firstPicture).performClick();
        assertEquals(View.VISIBLE, picture(single, 1, R.id.checked1).getVisibility());
        voteButton(choices(single)).performClick();
        // The activity finishes only after the vote is accepted, so finishing is the signal that
        // it was sent.
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));

        EventUpdate poll = stored("up2");
        assertEquals("true", poll.answered);
        assertEquals("[\"Lisbon\"]", poll.answers);
        // The server's dump shows the vote recorded for up2 by the signed-in user u1.
        assertTrue(server.dump().contains("\"poll_ID\":\"up2\",\"user\":\"u1\""));
        // the feed fetched the new tally: three votes
        assertTrue(AppDriver.idleUntil(() -> "3\nvotes".equals(((TextView) feed(events).getChildAt(3).findViewById(R.id.votesCount)).getText().toString()), 10000));
    }

    @Test
    public void aSeveralChoicePollIsVotedWithoutTheFeedEverBuilt() throws Exception {
        // "i/m" makes a multiple choice image poll, and no feed exists because direct cleared it.
        SingleUpdateActivity single = direct("up2", "i/m", CHOICES, "false", null);
        picture(single, 1, R.id.firstPicture).performClick();
        picture(single, 1, R.id.secondPicture).performClick();
        voteButton(choices(single)).performClick();
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        // Both picks are stored in the order they were tapped.
        assertEquals("[\"Red\",\"Blue\"]", stored("up2").answers);
    }

    @Test
    public void aSingleChoicePollTakesOnePickUntilItIsClearedAndSendsNothingWithoutOne() throws Exception {
        SingleUpdateActivity single = direct("up2", "i/s", CHOICES, "false", null);
        View red = picture(single, 1, R.id.firstPicture);
        View blue = picture(single, 1, R.id.secondPicture);
        red.performClick();
        // In a single choice poll a second pick is ignored while one is held, as the still-hidden
        // check mark on Blue shows.
        blue.performClick();
        assertEquals(View.INVISIBLE, picture(single, 1, R.id.checked2).getVisibility());
        red.performClick();
        assertEquals(View.INVISIBLE, picture(single, 1, R.id.checked1).getVisibility());
        voteButton(choices(single)).performClick();
        // A condition that is never true makes this a plain 500 ms idle, giving a vote time to go
        // out if one had been sent.
        AppDriver.idleUntil(() -> false, 500);
        assertFalse(single.isFinishing());
        // The server still holds only the three seeded answers, so the empty vote sent nothing.
        assertEquals(3, new com.fasterxml.jackson.databind.ObjectMapper().readTree(server.dump()).path("answers").size()); // the seed's
        // Once Red was cleared by its second tap, Blue can be picked.
        blue.performClick();
        assertEquals(View.VISIBLE, picture(single, 1, R.id.checked2).getVisibility());
    }

    @Test
    public void aVoteTheServerRefusesLeavesThePollOpenAndAnAnsweredPollShowsItsPicksWithNoVote() throws Exception {
        // The id "nope" is one the server refuses; after 1.5 s the screen is still open, the
        // update is stored unanswered and the vote button is still there.
        SingleUpdateActivity refused = direct("nope", "i/s", CHOICES, "false", null);
        picture(refused, 1, R.id.firstPicture).performClick();
        voteButton(choices(refused)).performClick();
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(refused.isFinishing());
        assertEquals("false", stored("nope").answered);
        assertNotNull(voteButton(choices(refused)));

        // An answered poll shows its stored pick (Blue) checked, has no vote button, and ignores
        // further taps.
        SingleUpdateActivity answered = direct("up2", "i/s", CHOICES, "true", "[\"Blue\"]");
        assertEquals(View.INVISIBLE, picture(answered, 1, R.id.checked1).getVisibility());
        assertEquals(View.VISIBLE, picture(answered, 1, R.id.checked2).getVisibility());
        assertEquals(null, voteButton(choices(answered)));
        picture(answered, 1, R.id.firstPicture).performClick();
        assertEquals(View.INVISIBLE, picture(answered, 1, R.id.checked1).getVisibility());
    }
}

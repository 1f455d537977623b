/*
 * Robolectric tests of text question updates on SingleUpdateActivity, reusing PollFragmentTest's
 * fromFeed, direct and stored helpers. The choices are laid out in choicesLL with the vote button
 * as its last child. A picked choice is followed by a mark text, and its view tag holds its picked
 * state. The tests check single and multiple choice picking, that an accepted vote is stored, sent
 * to the server and reflected in the feed row, and that answered or refused questions stay without
 * a new vote.
 */
package co.mirinex.fragments.updates;

import static co.mirinex.fragments.updates.PollFragmentTest.direct;
import static co.mirinex.fragments.updates.PollFragmentTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.SingleUpdateActivity;
import co.mirinex.menu.Events;
import co.mirinex.menu.EventsTest;
import co.mirinex.stubserver.StubServer;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text questions of e1: up3 (one of Keynotes, Workshops, Networking) and up4 (several topics). */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {
    /**
     * Three titled choices with no images; direct gives their views the ids 1, 2 and 3 in this
     * order.
     */
    private static final String CHOICES = "[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"}]";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventsTest.startServer();
    }

    @After
    public void stop() {
        EventsTest.stopServer(server);
    }

    private static ViewGroup choices(SingleUpdateActivity single) {
        return (ViewGroup) single.findViewById(R.id.choicesLL);
    }

    private static void vote(SingleUpdateActivity single) {
        ViewGroup choices = choices(single);
        // Choice views come first and the vote button is appended last, so the last child is the
        // button.
        choices.getChildAt(choices.getChildCount() - 1).performClick();
    }

    @Test
    public void aQuestionTappedInTheFeedIsAnsweredStoredAndShownAnsweredInTheFeed() throws Exception {
        Events events = EventsTest.openFeed();
        // Row 2 of the newest-first feed is the single choice question up3.
        SingleUpdateActivity single = PollFragmentTest.fromFeed(events, 2);
        String mark = single.getString(R.string.update_answered);
        String vote = single.getString(R.string.vote);
        assertEquals(Arrays.asList("Keynotes", "Workshops", "Networking", vote), AppDriver.visibleTexts(choices(single)));
        // Choice views carry ids from 1 in list order, so id 2 is Workshops.
        choices(single).findViewById(2).performClick();
        // Picking inserts the answered mark right after the chosen choice.
        assertEquals(Arrays.asList("Keynotes", "Workshops", mark, "Networking", vote), AppDriver.visibleTexts(choices(single)));
        vote(single);
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        assertEquals("[\"Workshops\"]", stored("up3").answers);
        assertTrue(server.dump().contains("\"poll_ID\":\"up3\",\"user\":\"u1\""));
        // Back in the feed, the answered choice moves to the top with the mark in front, followed
        // by the other choices.
        assertEquals(Arrays.asList(mark + " Workshops", "Keynotes", "Networking"),
                AppDriver.visibleTexts(PollFragmentTest.feed(events).getChildAt(2).findViewById(R.id.choicesLL)));
    }

    @Test
    public void aSeveralChoiceQuestionSendsThePicksLeftAfterOneIsCleared() throws Exception {
        SingleUpdateActivity single = direct("up4", "q/m", CHOICES, "false", null);
        choices(single).findViewById(1).performClick();
        choices(single).findViewById(3).performClick();
        // Tapping A a second time clears it, so only C is left to send.
        choices(single).findViewById(1).performClick();
        vote(single);
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        assertEquals("[\"C\"]", stored("up4").answers);
        assertTrue(server.dump().contains("\"poll_ID\":\"up4\"") && server.dump().contains("\"answers\":[\"C\"]"));
    }

    @Test
    public void aSingleChoiceQuestionIgnoresASecondPickAndSendsNothingWithoutOne() throws Exception {
        SingleUpdateActivity single = direct("up3", "q/s", CHOICES, "false", null);
        // Voting with nothing picked sends nothing, and the screen stays open through a 1 s idle.
        vote(single);
        AppDriver.idleUntil(() -> false, 1000);
        assertFalse(single.isFinishing());
        choices(single).findViewById(1).performClick();
        choices(single).findViewById(2).performClick();
        // The tag stays "false" because a single choice question ignores a second pick while one
        // is held.
        assertEquals("false", choices(single).findViewById(2).getTag());
        vote(single);
        assertTrue(AppDriver.idleUntil(single::isFinishing, 10000));
        assertEquals("[\"A\"]", stored("up3").answers);
    }

    @Test
    public void anAnsweredQuestionShowsItsPicksWithNoVoteAndARefusedVoteLeavesItOpen() throws Exception {
        SingleUpdateActivity answered = direct("up3", "q/m", CHOICES, "true", "[\"B\",\"C\"]");
        String mark = answered.getString(R.string.update_answered);
        // In a multiple choice question each stored answer gets its own mark after it.
        assertEquals(Arrays.asList("A", "B", mark, "C", mark), AppDriver.visibleTexts(choices(answered)));
        choices(answered).findViewById(1).performClick();
        // An answered question takes no new picks, so A's tag stays "false".
        assertEquals("false", choices(answered).findViewById(1).getTag());
        SingleUpdateActivity longer = direct("up9", "q/s", "[{\"title\":\"Art\"},{\"title\":\"Art history\"}]", "true", "[\"Art history\"]");
        // Only "Art history" is marked and "Art" is not, so a stored answer matches whole titles,
        // not text it contains.
        assertEquals(Arrays.asList("Art", "Art history", mark), AppDriver.visibleTexts(choices(longer)));

        SingleUpdateActivity refused = direct("nope", "q/s", CHOICES, "false", null);
        choices(refused).findViewById(1).performClick();
        vote(refused);
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(refused.isFinishing());
        assertEquals("false", stored("nope").answered);
    }
}

/*
 * Robolectric tests launch the main screen against a stub server and check its pager of
 * nearby-person cards. They cover what a card shows, the rules for blurbs, jobs and contacts in
 * common, the empty page, the favourite star, opening a chat, the complete-your-profile prompts,
 * and paging with "Discover more" and "Go back". Statics are reset before and after each test
 * through MainScreenTest.resetStatics, because the pager, database helper, page offset and mode
 * flag that the tests read are static fields of MainActivity. shownPage and lastPage find the
 * fragment the pager shows, and each test reads views from that fragment after idling the main
 * looper.
 */
package co.mirinex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.fragments.ShortCardEmptyFragment;
import co.mirinex.linkryv2.ChatActivity;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.MainScreenTest;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.MyProfile;
import co.mirinex.stubserver.StubServer;
import co.mirinex.tools.FlowLayout;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The nearby cards of the main screen: what a card shows, favourite, chat, "Discover more" and "Go back". */
@RunWith(RobolectricTestRunner.class)
public class NearbyCardsTest {
    /**
     * Each test starts its own server, some with an edited seed, so the field is assigned inside
     * the test rather than in setUp. tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        MainScreenTest.resetStatics();
    }

    @After
    public void tearDown() {
        // The socket is closed first, then the statics are reset, then the server stops.
        MainScreenTest.closeSocket();
        MainScreenTest.resetStatics(); // the next test class runs in the same sandbox
        server.stop();
    }

    /** The page the pager shows now. */
    static Fragment shownPage(MainActivity main) {
        // The fragment list may hold null entries, so those are skipped. The first added fragment
        // with a visible hint is taken as the shown page, and finding none fails the test.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page != null && page.isAdded() && page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Swipes to the last page, the "show more" one. */
    static View lastPage(MainActivity main) {
        // Jumps to the last index without smooth scrolling, then idles so the fragment for that
        // page is created and marked visible. Only then is it looked up and checked to be the
        // show-more page.
        MainActivity.viewPager.setCurrentItem(MainActivity.viewPager.getAdapter().getCount() - 1, false);
        idle();
        Fragment page = shownPage(main);
        assertTrue(page instanceof ShowMoreFragment);
        return page.getView();
    }

    private static void idle() {
        // Runs every task posted to the main looper, including pending fragment transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View card, int id) {
        // The cast fails with a ClassCastException if id does not name a TextView on the card.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheNearbyPeopleNearestFirstThenShowMore() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = MainScreenTest.mainWithCards("u1");
        assertEquals(5, MainActivity.viewPager.getAdapter().getCount()); // Ben, Chloé, David, Eva, show more
        View card = shownPage(main).getView();
        assertEquals("Ben Okafor", text(card, R.id.shortCardUsername));
        assertEquals("Lisbon, Portugal", text(card, R.id.shortCardLocation));
        // The distance is shown with one decimal place and a km suffix.
        assertEquals("1.7 km", text(card, R.id.shortCardDistance));
        assertEquals("Backend engineer, builds things that scale and stay boring.", text(card, R.id.shortCardBlurb));
        List<String> texts = AppDriver.visibleTexts(card.findViewById(R.id.shortCardExperiencesLL));
        assertTrue(texts.toString(), texts.contains("Senior Software Engineer @ Harbour Systems"));
        FlowLayout skills = card.findViewById(R.id.shortCardSkillsFL);
        assertEquals("[Java, Distributed systems, SQL]", AppDriver.visibleTexts(skills).toString());
        assertEquals("[Running, Jazz]", AppDriver.visibleTexts(card.findViewById(R.id.shortCardInterestsFL)).toString());
        ImageView picture = card.findViewById(R.id.shortCardUserPicture);
        // The picture loads asynchronously. The wait passes once a bitmap 160 pixels wide has been
        // set on the view.
        assertTrue(MainScreenTest.waitFor(() -> {
            Drawable shown = picture.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 160;
        }));

        // Switching without animation and then idling makes the second card the shown page.
        MainActivity.viewPager.setCurrentItem(1, false);
        idle();
        assertEquals("Chloé Martin", text(shownPage(main).getView(), R.id.shortCardUsername));
        assertNotNull(lastPage(main).findViewById(R.id.showMoreDiscoverMore));
    }

    @Test
    public void cardRulesForBlurbsJobsAndContactsInCommon() throws Exception {
        StringBuilder longBlurb = new StringBuilder();
        // Each phrase adds 23 characters, so eleven appends give 253, the first length past 250.
        // The card must show only the first 200.
        while (longBlurb.length() < 250) {
            longBlurb.append("Builds boring systems. ");
        }
        server = MainScreenTest.startServer(seed -> {
            JSONArray users = seed.getJSONArray("users");
            // The second seeded user, shown on the first card, gets three jobs out of date order,
            // one with spaces around its slash, so the card's sorting is exercised.
            users.getJSONObject(1).put("blurb", longBlurb.toString()).put("experience", new JSONArray()
                    .put(new JSONObject().put("company", "Tidewater Labs").put("position", "Director").put("start-date", "1 / 2021").put("end-date", ""))
                    .put(new JSONObject().put("company", "Old Co").put("position", "Intern").put("start-date", "3/2010").put("end-date", "4/2012"))
                    .put(new JSONObject().put("company", "Harbour Systems").put("position", "Lead").put("start-date", "5/2019").put("end-date", "")));
            // The fourth seeded user, shown on the third card, loses the blurb so the fallback
            // text can be checked.
            users.getJSONObject(3).remove("blurb");
        });
        MainActivity main = MainScreenTest.mainWithCards("u1");
        View ben = shownPage(main).getView();
        assertEquals(longBlurb.substring(0, 200), text(ben, R.id.shortCardBlurb));
        ViewGroup jobs = ben.findViewById(R.id.shortCardExperiencesLL);
        List<String> texts = AppDriver.visibleTexts(jobs);
        assertTrue(texts.toString(), texts.indexOf("Director @ Tidewater Labs") >= 0
                && texts.indexOf("Director @ Tidewater Labs") < texts.indexOf("Lead @ Harbour Systems")
                && texts.indexOf("Lead @ Harbour Systems") < texts.indexOf("Intern @ Old Co")); // newest first, however a date is spaced
        assertEquals(View.VISIBLE, ben.findViewById(R.id.shortCardInCommonPicture1).getVisibility()); // Chloé chatted with both
        // With one person in common, only the first common-contact picture is visible.
        assertNotEquals(View.VISIBLE, ben.findViewById(R.id.shortCardInCommonPicture2).getVisibility());

        MainActivity.viewPager.setCurrentItem(2, false);
        idle();
        View david = shownPage(main).getView(); // no blurb, and no chat partner in common with Ana
        // Without a blurb, the card shows position @ company in the blurb field.
        assertEquals("Investor @ Douro Ventures", text(david, R.id.shortCardBlurb));
        // When no chat partner is shared, the whole in-common container is set to INVISIBLE.
        assertEquals(View.INVISIBLE, david.findViewById(R.id.inCommonContainer).getVisibility());
    }

    @Test
    public void nobodyNearbyShowsTheEmptyPage() throws Exception {
        // Limiting u1's nearby industries to a single industry leaves the pager with one page, the
        // empty fragment.
        server = MainScreenTest.startServer(seed -> seed.getJSONObject("settings").getJSONObject("u1")
                .put("nearby_industries", new JSONArray().put("Mining")));
        MainActivity main = (MainActivity) AppDriver.launchSignedIn("u1");
        // Waits up to 15000 ms for the mode flag before reading the adapter.
        assertTrue(AppDriver.idleUntil(() -> MainActivity.inEventsMode, 15000));
        assertEquals(1, MainActivity.viewPager.getAdapter().getCount());
        assertTrue(shownPage(main) instanceof ShortCardEmptyFragment);
    }

    @Test
    public void theStarSavesAndRemovesTheFavourite() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = MainScreenTest.mainWithCards("u1");
        TextView star = shownPage(main).getView().findViewById(R.id.shortCardFavorite);
        // One tap saves the favourite: isNewFavorite returns false for the stored id, and the star
        // turns #ffcc00.
        star.performClick();
        assertFalse(MainActivity.databaseHelper.isNewFavorite("u2"));
        assertEquals(Color.parseColor("#ffcc00"), star.getCurrentTextColor());
        // try-with-resources closes the cursor. The favorites row holds the card person's first
        // name and company.
        try (android.database.Cursor row = MainActivity.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT firstname, company FROM favorites WHERE id = ?", new String[] {"u2"})) {
            assertTrue(row.moveToFirst());
            assertEquals("Ben", row.getString(0));
            assertEquals("Harbour Systems", row.getString(1));
        }

        // a card built again for the same person shows the star lit
        MainActivity.viewPager.setCurrentItem(3, false);
        // Idling after both jumps lets the pager's fragment work run before the card is read
        // again.
        MainActivity.viewPager.setCurrentItem(0, false);
        idle();
        TextView again = shownPage(main).getView().findViewById(R.id.shortCardFavorite);
        assertEquals(Color.parseColor("#ffcc00"), again.getCurrentTextColor());

        // A second tap deletes the favourite: isNewFavorite is true again and the star goes back
        // to the gray color resource.
        again.performClick();
        assertTrue(MainActivity.databaseHelper.isNewFavorite("u2"));
        assertEquals(main.getResources().getColor(R.color.mirinexGray), again.getCurrentTextColor());
    }

    @Test
    public void messageFromACardSavesTheDiscussionAndOpensTheChat() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = MainScreenTest.mainWithCards("u1");
        shownPage(main).getView().findViewById(R.id.shortCardSendMessage).performClick();
        // The chat intent carries the card person's id and full name, plus "true" under fromCard.
        // A discussion row with the first name exists by the time the chat is started.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("id"));
        assertEquals("Ben Okafor", chat.getStringExtra("fullname"));
        assertEquals("true", chat.getStringExtra("fromCard"));
        assertEquals("Ben", MainActivity.databaseHelper.getDiscussion("u2").firstName);
    }

    @Test
    public void anIncompleteProfileIsSentToCompleteItBeforeChattingOrDiscoveringMore() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = MainScreenTest.mainWithCards("u2"); // Ben has no phone number
        shownPage(main).getView().findViewById(R.id.shortCardSendMessage).performClick();
        // The latest dialog is cast to SweetAlertDialog, and its text and confirm button are found
        // through the library's own ids.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please complete your profile to start a conversation.",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MyProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Confirming only opens MyProfile: no discussion is saved for the card's person, who is u1
        // here.
        assertEquals(null, MainActivity.databaseHelper.getDiscussion("u1"));

        lastPage(main).findViewById(R.id.showMoreDiscoverMore).performClick();
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("To discover more professionals, please complete your profile.",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MyProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The discover-more prompt also leaves pageOffset at 0, so no further page is requested.
        assertEquals(0, MainActivity.pageOffset);
    }

    @Test
    public void discoverMoreLoadsTheNextTenAndGoBackReturnsToTheFirstCard() throws Exception {
        server = MainScreenTest.startServer(seed -> {
            JSONArray users = seed.getJSONArray("users");
            // i runs from 6 to 16, giving eleven copies of the second seeded user with a new id,
            // name and events code. Latitude 38.8 + i × 0.01 runs from 38.86 to 38.96.
            for (int i = 6; i <= 16; i++) { // 11 more people, further and further north of Lisbon
                JSONObject other = new JSONObject(users.getJSONObject(1).toString()).put("id", "u" + i).put("firstname", "Person" + i)
                        .put("events_code", "ec-" + i).put("location", new JSONObject().put("lat", 38.8 + i * 0.01).put("lng", -9.14));
                users.put(other);
            }
        });
        MainActivity main = MainScreenTest.mainWithCards("u1");
        // There are fifteen people in all, but a page holds ten cards plus the show-more page,
        // which makes 11.
        assertEquals(11, MainActivity.viewPager.getAdapter().getCount()); // 10 cards and show more

        View more = lastPage(main);
        // "Go back" returns the pager to item 0.
        more.findViewById(R.id.showMoreGoBack).performClick();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());

        lastPage(main).findViewById(R.id.showMoreDiscoverMore).performClick();
        // "Discover more" raises pageOffset from 0 to 1 at once. The new page arrives from the
        // server later, hence the wait below.
        assertEquals(1, MainActivity.pageOffset);
        assertTrue(AppDriver.idleUntil(() -> MainActivity.viewPager.getAdapter().getCount() == 6, 15000)); // 5 left and show more
        idle();
        // After the reload the pager is back at item 0, showing the first card of the second page.
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals("Person14 Okafor", text(shownPage(main).getView(), R.id.shortCardUsername));

        MainScreenTest.closeSocket(); // left, and the app opened again in the same process
        MainScreenTest.mainWithCards("u1");
        // A fresh launch puts pageOffset back to 0 and the pager back to the first ten cards.
        assertEquals(0, MainActivity.pageOffset);
        assertEquals(11, MainActivity.viewPager.getAdapter().getCount());
    }
}

/*
 * Drives the app's main screen under Robolectric against a stub server seeded from a JSON file.
 * The tests check what start-up stores in preferences and statics, the update and share dialogs,
 * notification intents, the sliding menu with its top tabs, and sending a location update. Each
 * test starts its own server, either through startServer here or through AppDriver, and then
 * launches a signed-in main screen. tearDown closes the chat socket that screen opens, clears the
 * static events code and the recorded invites, and stops the server.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.fragments.ShortCardLoadingFragment;
import co.mirinex.menu.Contact;
import co.mirinex.menu.Events;
import co.mirinex.menu.Favorites;
import co.mirinex.menu.Filters;
import co.mirinex.menu.MyProfile;
import co.mirinex.menu.Settings;
import co.mirinex.menu.Share;
import co.mirinex.stubserver.StubServer;
import com.facebook.share.widget.AppInviteDialog;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's start-up, its sliding menu and top tabs, and sending the own location. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** A change to the stub server's seed before it starts. */
    public interface SeedChange {
        /**
         * The seed is edited in place before the server sees it; a JSONException thrown here
         * leaves startServer before any server is started.
         */
        void apply(JSONObject seed) throws JSONException;
    }

    /**
     * Set by each test; withoutTheServerTheLoadingCardStays stops its server itself and nulls
     * this, so tearDown only stops a server that is still running.
     */
    private StubServer server;

    /** The stub server with stubs/server/seed.json as changed. */
    public static StubServer startServer(SeedChange change) throws Exception {
        // The relative path resolves against the directory the tests run in; the whole file is
        // read as UTF-8 and parsed before the change is applied.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        change.apply(seed);
        // The changed seed is written back to UTF-8 bytes and handed over as a stream, so only the
        // in-memory copy changes and the file on disk stays as it was.
        return StubServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)), 8765, 8766);
    }

    /** Static state that one main screen leaves to the next within a test class. */
    public static void resetStatics() {
        // Start-up fills the events code, as startUpLoadsTheUser… asserts, so a value left here
        // could satisfy or break the next test's check.
        Mirinex.eventsCode = "";
        // The share test asserts exactly one shown invite, so invites recorded by an earlier test
        // would make its count wrong.
        AppInviteDialog.clearShownInvites();
    }

    /** Ends the main screen's chat socket, as its onDestroy does. */
    public static void closeSocket() {
        // The null check lets this run after tests that never reached a connected main screen;
        // nulling the static means a second call, or the next test's tearDown, finds no socket.
        if (MainActivity.socket != null) {
            MainActivity.socket.off();
            MainActivity.socket.disconnect();
            MainActivity.socket = null;
        }
    }

    /** The main screen once the nearby cards are in. */
    public static MainActivity mainWithCards(String userId) throws InterruptedException {
        // launchSignedIn returns a plain Activity, hence the cast. With no server the pager holds
        // a single loading card, as the last test shows, so a count above one means the nearby
        // cards arrived.
        MainActivity main = (MainActivity) AppDriver.launchSignedIn(userId);
        assertTrue(AppDriver.idleUntil(() -> MainActivity.viewPager.getAdapter().getCount() > 1, 15000));
        return main;
    }

    /** Idles the main looper, its clock too (Volley hands pictures over after 100 ms), until the condition holds. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances the main looper's clock by 100 ms, so delayed main-thread work
        // such as Volley's picture delivery can run. Plain idling never moves that clock. The
        // outer limit is 15000.
        return AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 15000);
    }

    /**
     * Gives the preference helpers a context in tests that read or write preferences before, or
     * without, holding a launched screen.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test as well as after it, so this class starts clean whatever the
        // previous test class left behind.
        resetStatics();
    }

    @After
    public void tearDown() {
        // The chat socket is closed before the server is stopped, which ends the connection from
        // the client side.
        closeSocket();
        resetStatics(); // the next test class runs in the same sandbox
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startUpLoadsTheUserAndSettingsConnectsTheChatAndShowsNoNotice() throws Exception {
        // User u1's seeded settings get a distance value plus one industry, role and skill each.
        // Start-up must copy these into preferences, and the filters cut the nearby cards down.
        server = startServer(seed -> seed.getJSONObject("settings").getJSONObject("u1").put("nearby_distance", "wbn")
                .put("nearby_industries", new JSONArray().put("Software")).put("nearby_roles", new JSONArray().put("Software Engineer"))
                .put("nearby_skills", new JSONArray().put("SQL")));
        MainActivity main = mainWithCards("u1");
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount()); // Ben alone matches Ana's filters
        JSONObject user = new JSONObject(Mirinex.getString(main, "user"));
        assertEquals("Ana", user.getString("firstname"));
        assertEquals("ec-ana-5f2c91", Mirinex.eventsCode);
        assertEquals("u1", Mirinex.userId);
        // Settings come in after the user, so this preference is polled. Once it is there, the
        // other three filter preferences are asserted directly, each stored as a JSON array
        // string.
        assertTrue(AppDriver.idleUntil(() -> "wbn".equals(Mirinex.getPreference(main, "nearbyDistance")), 10000));
        assertEquals("[\"Software\"]", Mirinex.getPreference(main, "industries"));
        assertEquals("[\"Software Engineer\"]", Mirinex.getPreference(main, "positions"));
        assertEquals("[\"SQL\"]", Mirinex.getPreference(main, "skills"));
        // The server itself reports the chat connection for u1, which shows the socket was both
        // opened and identified with the user id.
        assertTrue(AppDriver.idleUntil(() -> server.isConnected("u1"), 10000));
        assertEquals("u1", MainActivity.mixpanel.getDistinctId());
        // A first start stores a session count of 1 and hasShared as "false". The share tests
        // build on this starting state.
        assertEquals("1", Mirinex.getPreference(main, "sessionsCount"));
        assertEquals("false", Mirinex.getPreference(main, "hasShared"));
        // One more second of looper time lets a version check that arrives late show its dialog
        // before the test asserts that none appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the app is as new as the server's version", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateNoticeWhoseUpdateOpensTheStore() throws Exception {
        // Only the android version entry changes: the server now reports a higher version, with an
        // HTML body that the notice must turn into plain text.
        server = startServer(seed -> seed.getJSONObject("version").put("android",
                new JSONObject().put("version", "1.1.0").put("body", "Version 1.1.0 (12 May) Faster cards<br/>New menu")));
        MainActivity main = (MainActivity) AppDriver.launchSignedIn("u1");
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog, 10000));
        SweetAlertDialog notice = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Notice", text(notice, cn.pedant.SweetAlert.R.id.title_text));
        // The body's leading version label is replaced by a fixed sentence, and its <br/> becomes
        // a newline.
        assertEquals("A new version of Meetly is Available Faster cards\nNew menu", text(notice, cn.pedant.SweetAlert.R.id.content_text));
        assertEquals("Skip", text(notice, cn.pedant.SweetAlert.R.id.cancel_button));
        // Confirm is the update action: it must start a VIEW intent on the market URI for the
        // app's package.
        notice.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=co.mirinex", store.getDataString());
    }

    /**
     * Reads a dialog view's text by id; an id that is missing from the dialog makes findViewById
     * return null and the call fail.
     */
    private static String text(SweetAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theFifthStartAsksToShareAndSureSendsAFacebookInvite() throws Exception {
        server = AppDriver.startServer();
        // what four earlier starts leave
        Mirinex.saveString(app(), "sessionsCount", "4");
        Mirinex.saveString(app(), "hasShared", "false");
        AppDriver.launchSignedIn("u1");
        // No wait is needed: the launch already leaves the share prompt as the latest dialog.
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share Mirinex", text(prompt, cn.pedant.SweetAlert.R.id.title_text));
        // With a stored count of 4 and nothing shared, this start shows the prompt and resets the
        // count to 1 instead of raising it to 5.
        assertEquals("1", Mirinex.getPreference(app(), "sessionsCount"));
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm shows exactly one Facebook app invite and stores hasShared as "true", which
        // stops the counting in later starts.
        assertEquals(1, AppInviteDialog.getShownInvites().size());
        assertEquals("true", Mirinex.getPreference(app(), "hasShared"));
    }

    @Test
    public void startsAreCountedFromTheSecondOnAndNoLongerOnceShared() throws Exception {
        server = AppDriver.startServer();
        AppDriver.launchSignedIn("u1");
        assertEquals("1", Mirinex.getPreference(app(), "sessionsCount"));
        closeSocket();
        AppDriver.launchSignedIn("u1");
        assertEquals("2", Mirinex.getPreference(app(), "sessionsCount"));
        closeSocket();
        // The first start stores 1 and the second stores 2. Once hasShared is "true", a stored 4
        // stays 4 on the next start and no prompt appears, although the count has reached the
        // prompting point.
        Mirinex.saveString(app(), "hasShared", "true");
        Mirinex.saveString(app(), "sessionsCount", "4");
        AppDriver.launchSignedIn("u1");
        assertEquals("4", Mirinex.getPreference(app(), "sessionsCount"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationActionsOpenTheConversationsOrTheEvent() throws Exception {
        server = AppDriver.startServer();
        // These preferences are set by hand so the screen starts signed in as u1 even though it is
        // opened with a custom intent.
        Mirinex.saveString(app(), "connected", "true");
        Mirinex.saveString(app(), "hasToken", "true");
        Mirinex.saveString(app(), "userID", "u1");
        // The intent action picks the target: "message" must forward straight to the conversations
        // screen.
        Activity main = AppDriver.open(new Intent(app(), MainActivity.class).setAction("message"));
        assertEquals(ConversationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        closeSocket();
        main = AppDriver.open(new Intent(app(), MainActivity.class).setAction("event://e1"));
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Events.class.getName(), event.getComponent().getClassName());
        assertEquals("e1", event.getStringExtra("id"));
    }

    @Test
    public void menuShowsTheUserAndEachEntryAndTabOpensItsScreen() throws Exception {
        server = AppDriver.startServer();
        mainWithCards("u1"); // the first start stores the user the menu shows from then on
        closeSocket();
        MainActivity main = mainWithCards("u1");
        assertEquals("Ana Ferreira", ((TextView) main.findViewById(R.id.menuUsername)).getText().toString());
        ImageView picture = main.findViewById(R.id.menuUserPicture);
        // Uses waitFor rather than idleUntil because the picture comes through Volley's delayed
        // delivery, which only lands while the looper clock moves.
        assertTrue(waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160)); // the server's, not the 96 px placeholder

        // The drawer tab opens the sliding menu, and the loop below needs it open.
        main.findViewById(R.id.mainDrawerTV).performClick();
        assertTrue(main.slidingMenu.isMenuShowing());
        // Each row pairs a clickable view id with the activity class it must start. A menu entry
        // and its icon open the same screen, and the last three ids are top tabs.
        Object[][] entries = {
            {R.id.menuProfile, MyProfile.class}, {R.id.menuProfileIcon, MyProfile.class},
            {R.id.menuEvents, Favorites.class}, {R.id.menuEventsIcon, Favorites.class},
            {R.id.menuSettings, Settings.class}, {R.id.menuSettingsIcon, Settings.class},
            {R.id.menuContact, Contact.class}, {R.id.menuContactIcon, Contact.class},
            {R.id.menuShare, Share.class}, {R.id.menuShareIcon, Share.class},
            {R.id.mainEventsTV, Events.class}, {R.id.mainFiltersTV, Filters.class},
            {R.id.mainDiscussionTV, ConversationsActivity.class},
        };
        for (Object[] entry : entries) {
            // A menu entry closes the menu, so the menu is reopened before each row and every
            // click starts from the same open state.
            if (!main.slidingMenu.isMenuShowing()) {
                main.slidingMenu.toggle();
            }
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Expected true only for the three tabs: a menu entry closes the menu, while a tab
            // click leaves the already open menu showing.
            assertEquals((Integer) entry[0] == R.id.mainEventsTV || (Integer) entry[0] == R.id.mainFiltersTV
                    || (Integer) entry[0] == R.id.mainDiscussionTV, main.slidingMenu.isMenuShowing());
        }
        // The entry that opens Favorites is labelled that way, although its id names events.
        assertEquals("Favorites", ((TextView) main.findViewById(R.id.menuEvents)).getText().toString());
        // The last row was a tab, so the menu is still open here; back must close it instead of
        // finishing the activity.
        main.onBackPressed();
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theFirstLocationFixIsSentToTheServerAndItsReplyStored() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = mainWithCards("u1");
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location coimbra = new Location(LocationManager.GPS_PROVIDER);
        coimbra.setLatitude(40.2033);
        coimbra.setLongitude(-8.4103);
        coimbra.setTime(System.currentTimeMillis());
        // The shadowed location manager hands this location to the listeners the screen
        // registered.
        shadowOf(locations).simulateLocation(coimbra);
        // The location goes to the server, and the server's reply is stored as the user. The
        // stored JSON therefore gains the coordinates while keeping fields such as the first name.
        assertTrue(AppDriver.idleUntil(() -> Mirinex.getString(main, "user").contains("40.2033"), 10000));
        JSONObject location = new JSONObject(Mirinex.getString(main, "user")).getJSONObject("location");
        assertEquals(-8.4103, location.getDouble("lng"), 1e-9);
        assertEquals("Ana", new JSONObject(Mirinex.getString(main, "user")).getString("firstname"));
        // The server dump holds the sent location object exactly, with lat before lng.
        assertTrue(server.dump().contains("{\"lat\":40.2033,\"lng\":-8.4103}"));
    }

    @Test
    public void withoutAFixIn20SecondsNothingIsSent() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = mainWithCards("u1");
        String stored = Mirinex.getString(main, "user");
        // 21 s of looper time passes the 20 s window, so the location that arrives afterwards must
        // be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location late = new Location(LocationManager.GPS_PROVIDER);
        late.setLatitude(40.2033);
        shadowOf(locations).simulateLocation(late);
        // A condition that is never true makes idleUntil idle for the whole limit, which gives a
        // late send time to happen before the asserts.
        AppDriver.idleUntil(() -> false, 1000);
        assertEquals(stored, Mirinex.getString(main, "user"));
        assertFalse(server.dump().contains("40.2033"));
    }

    @Test
    public void withoutTheServerTheLoadingCardStays() throws Exception {
        server = AppDriver.startServer();
        // The server is stopped at once and nulled so that tearDown skips it; every request from
        // start-up then goes unanswered.
        server.stop();
        server = null;
        MainActivity main = (MainActivity) AppDriver.launchSignedIn("u1");
        AppDriver.idleUntil(() -> false, 2000);
        // One page holding the loading card, and a stored user that reads as the string "null",
        // show that start-up stayed in its loading state.
        assertEquals(1, MainActivity.viewPager.getAdapter().getCount());
        assertTrue(MainActivity.currentFragment instanceof ShortCardLoadingFragment);
        assertEquals("null", Mirinex.getString(main, "user"));
    }
}

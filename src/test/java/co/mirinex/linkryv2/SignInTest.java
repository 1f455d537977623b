/*
 * Drives the sign-in screen under Robolectric against a stub server, for Facebook, Twitter and
 * Google sign-in and the profile form that follows. setUp clears two statics, starts the server,
 * sets a fixed GCM registration id, launches the screen, calls routeGraphToServer and waits until
 * the screen holds the GCM id. tearDown resets each test account, token and static form field,
 * closes any chat socket a reached main screen opened, and stops the server. Tests that succeed
 * wait for the stored connected flag, advance 3 s, open the started activity and check the user in
 * the server dump. Tests that fail check toasts and the progress values a button passes through.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.circleprogressbutton.CircularProgressButton;
import co.mirinex.stubserver.StubServer;
import com.facebook.Session;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a new screen and server from setUp, so the server starts with its seeded users,
 * five of them, as the test with no account checks.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Facebook test account in the relaxed JSON form that org.json accepts, with unquoted keys and
     * single quotes. Only the city part of its location name reaches the server, and its access
     * token is stored as fb_token.
     */
    private static final String RITA = "{id:'100000000000009',first_name:'Rita',last_name:'Sousa',birthday:'03/04/1991',"
            + "gender:'female',email:'rita@example.com',location:{name:'Porto, Portugal'},access_token:'fb-rita'}";
    /**
     * Google test account in the same form. Gender 0 is stored as "male", and the ?sz=50 query is
     * removed from the image URL before it is sent.
     */
    private static final String RUI = "{accountName:'rui@example.com',id:'g-77',givenName:'Rui',familyName:'Costa',"
            + "birthday:'1990-01-02',gender:0,imageUrl:'http://localhost:8765/images/g/rui.jpg?sz=50'}";

    private StubServer server;
    /**
     * Launched in setUp; tests read its gcmId, dialog, webView and button fields directly.
     */
    private SignInActivity screen;

    @Before
    public void setUp() throws Exception {
        Mirinex.eventsCode = Mirinex.userId = ""; // a main screen of an earlier test may have set them
        server = AppDriver.startServer();
        // Set before launch so that the screen's GCM registration yields this id.
        GoogleCloudMessaging.setRegistrationId("reg-test-1");
        screen = (SignInActivity) AppDriver.launch();
        AppDriver.routeGraphToServer();
        // The id arrives asynchronously, and sign-up sends it: the Facebook test finds it first in
        // GCM_IDS.
        assertTrue(AppDriver.idleUntil(() -> screen.gcmId != null, 10000));
    }

    @After
    public void tearDown() {
        // Each test account, token and static form field a sign-in may set is cleared, because
        // statics outlive the activity in the same sandbox and would carry into the next test.
        Session.setTestAccount(null);
        Session.setActiveSession(null);
        GoogleApiClient.setTestAccount(null);
        GoogleCloudMessaging.setRegistrationId(null);
        SignInActivity.twitter = null;
        SignInActivity.requestToken = null;
        FillProfileActivity.firstName = FillProfileActivity.lastName = FillProfileActivity.gender = null;
        FillProfileActivity.dateOfBirth = FillProfileActivity.city = FillProfileActivity.country = null;
        FillProfileActivity.email = FillProfileActivity.phoneNumber = null;
        if (MainActivity.socket != null) { // a main screen was reached
            MainActivity.socket.off();
            MainActivity.socket.disconnect();
            MainActivity.socket = null;
        }
        // Cleared again because a main screen reached during the test may have set them.
        Mirinex.eventsCode = Mirinex.userId = "";
        if (server != null) {
            server.stop();
        }
    }

    /** Waits for the sign-up reply, lets the 3 s animation pass and opens the next screen. */
    private Activity signedIn() throws Exception {
        assertTrue(AppDriver.idleUntil(() -> "true".equals(Mirinex.getPreference(screen, "connected")), 20000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // By the time it has started the next activity the screen must be finishing, and that
        // started intent is what gets opened.
        assertTrue(screen.isFinishing());
        return AppDriver.open(shadowOf(screen).getNextStartedActivity());
    }

    private void tapIndicator(boolean right) {
        View indicator = screen.findViewById(R.id.titles);
        // Right taps land one pixel inside the right edge, or at x=1 when the view has no width
        // yet: a width of 0 gives max(-1, 1) = 1. Left taps land at x=0.
        float x = right ? Math.max(indicator.getWidth() - 1, 1) : 0;
        // A down and an up at the same point form a tap, and idling the looper afterwards lets the
        // page change run.
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The progress values a button shows over the next 3 s (each change once): 50 -1 0 is a failed attempt. */
    private static List<Integer> progressOver3s(CircularProgressButton button) {
        // The list starts with the current progress, then 30 steps of 100 ms record each change. A
        // button going 50 to -1 to 0 yields [50, -1, 0] however long each value lasts.
        List<Integer> seen = new ArrayList<>(Arrays.asList(button.getProgress()));
        for (int t = 0; t < 3000; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (button.getProgress() != seen.get(seen.size() - 1)) {
                seen.add(button.getProgress());
            }
        }
        return seen;
    }

    private JSONObject serverUser(String id) throws Exception {
        // Searches the users array in the server dump by id; when none matches it throws an
        // AssertionError naming the id, so a sign-up that never happened fails here.
        org.json.JSONArray users = new JSONObject(server.dump()).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        throw new AssertionError("no user " + id);
    }

    @Test
    public void signInScreenShowsTheFiveIntroPagesAndKeepsTheGcmId() {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.signInVP);
        // Five intro pages, with the first page's visible text opening with the welcome line.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(AppDriver.visibleTexts(pager).get(0).startsWith("Welcome"));
        tapIndicator(true); // the indicator's right side moves the pager on
        assertEquals(1, pager.getCurrentItem());
        // Jumps to the last page without animation, so the next tap starts from page 4.
        pager.setCurrentItem(4, false);
        assertTrue(AppDriver.visibleTexts(pager).contains("Sign in to build your profile and start networking."));
        tapIndicator(false); // and follows the pager: its left side moves back from the last page
        assertEquals(3, pager.getCurrentItem());
        // The GCM id is kept on the screen and also saved under PROPERTY_REG_ID.
        assertEquals("reg-test-1", screen.gcmId);
        assertEquals("reg-test-1", Mirinex.getPreference(screen, "PROPERTY_REG_ID"));
    }

    @Test
    public void signInWithFacebookSignsUpTheAccountAndOpensTheProfileForm() throws Exception {
        Session.setTestAccount(new JSONObject(RITA));
        // With a Facebook test account set, the button signs in as that account and sign-up is
        // sent to the server.
        screen.findViewById(R.id.signInFacebookButton).performClick();
        Activity next = signedIn();
        assertEquals(FillProfileActivity.class, next.getClass());
        String id = Mirinex.getPreference(screen, "userID");
        JSONObject user = serverUser(id);
        assertEquals("100000000000009", user.getString("FB_ID"));
        assertEquals("Rita", user.getString("firstname"));
        // From the location name only the part before the comma is stored as the city.
        assertEquals("Porto", user.getString("city"));
        assertEquals("rita@example.com", user.getString("email"));
        assertEquals("fb-rita", user.getString("fb_token"));
        // The picture URL stored for the user is built from the account's Facebook id.
        assertEquals("http://localhost:8765/images/facebook/100000000000009.jpg", user.getString("picture_url"));
        assertEquals("reg-test-1", user.getJSONArray("GCM_IDS").getString(0));
        assertTrue(AppDriver.visibleTexts(next.getWindow().getDecorView()).contains("Rita"));
    }

    @Test
    public void signInWithTwitterGoesThroughTheAuthorisationPage() throws Exception {
        // Twitter needs no test account: the button fetches a request token and shows the
        // authorisation page in the screen's dialog and webView.
        screen.findViewById(R.id.signInTwitterButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen.dialog != null && screen.dialog.isShowing(), 10000));
        String page = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://localhost:8765/twitter/oauth/authorize?oauth_token="));
        // browse follows the page to its callback. A callback carrying oauth_verifier closes the
        // dialog and lets sign-up go on.
        String callback = AppDriver.browse(screen.webView, page);
        assertTrue(callback, callback.contains("oauth_verifier="));
        assertFalse(screen.dialog.isShowing());
        Activity next = signedIn();
        assertEquals(FillProfileActivity.class, next.getClass());
        JSONObject user = serverUser(Mirinex.getPreference(screen, "userID"));
        assertEquals("700000000000001", user.getString("TWTR_ID"));
        assertEquals("Joana", user.getString("firstname"));
        assertEquals("Reis", user.getString("lastname"));
        assertEquals("Community manager and event host.", user.getString("blurb"));
        // The stored Twitter token begins with the account's Twitter id and a dash.
        assertTrue(user.getJSONObject("twitter_token").getString("token").startsWith("700000000000001-"));
    }

    @Test
    public void signInWithGoogleAsANewAccountThenTheProfileFormReachesTheMainScreen() throws Exception {
        GoogleApiClient.setTestAccount(new JSONObject(RUI));
        screen.findViewById(R.id.signInGoogleButton).performClick();
        Activity form = signedIn();
        assertEquals(FillProfileActivity.class, form.getClass());
        String id = Mirinex.getPreference(screen, "userID");
        JSONObject user = serverUser(id);
        assertEquals("g-77", user.getString("GPLUS_ID"));
        // Gender 0 from the Google account is stored as "male", and the ?sz=50 query is gone from
        // the picture URL.
        assertEquals("male", user.getString("gender"));
        assertEquals("rui@example.com", user.getString("email"));
        assertEquals("http://localhost:8765/images/g/rui.jpg", user.getString("picture_url"));
        form.findViewById(R.id.fillProfileNext).performClick(); // name, gender and birthday came from Google
        // One second of looper time lets the form move to its next step before the city, country
        // and phone fields are filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ((TextView) form.findViewById(R.id.fillProfileCity)).setText("Braga");
        ((TextView) form.findViewById(R.id.fillProfileCountry)).setText("Portugal");
        ((TextView) form.findViewById(R.id.fillProfilePhone)).setText("+351 910 000 077");
        form.findViewById(R.id.fillProfileNext).performClick();
        // Waits up to 20000 for the activity the form starts once the server has saved the
        // profile.
        Activity home = AppDriver.next(form, 20000); // after the profile is saved
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("+351 910 000 077", serverUser(id).getString("phone_number"));
        assertEquals("Braga", serverUser(id).getString("city"));
        // The main screen's menu shows the first and last name of the saved profile.
        assertEquals("Rui Costa", ((TextView) home.findViewById(R.id.menuUsername)).getText().toString());
    }

    @Test
    public void signInWithGoogleKeepsAPhotoUrlWithoutASize() throws Exception {
        GoogleApiClient.setTestAccount(new JSONObject(RUI.replace("?sz=50", "")));
        screen.findViewById(R.id.signInGoogleButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> "true".equals(Mirinex.getPreference(screen, "connected")), 20000));
        // Without a size query the URL reaches the server unchanged.
        assertEquals("http://localhost:8765/images/g/rui.jpg", serverUser(Mirinex.getPreference(screen, "userID")).getString("picture_url"));
    }

    @Test
    public void signUpStoresTheUserAndOpensTheProfileFormWithItAfterTheAnimation() throws Exception {
        // Ana's Facebook account is already known to the server: sign-up finds her instead of adding a user
        Session.setTestAccount(new JSONObject("{id:'100000000000001',first_name:'Ana',last_name:'Ferreira'}"));
        screen.findViewById(R.id.signInFacebookButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> "true".equals(Mirinex.getPreference(screen, "connected")), 20000));
        // The known Facebook id resolves to the seeded user u1, and the token flag is stored as
        // well.
        assertEquals("u1", Mirinex.getPreference(screen, "userID"));
        assertEquals("true", Mirinex.getPreference(screen, "hasToken"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After the 3 s animation the button shows 100, its finished state.
        assertEquals(100, screen.facebookButton.getProgress());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FillProfileActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the whole user as a JSON string in the user extra, including the
        // events_code the server holds.
        assertEquals("ec-ana-5f2c91", new JSONObject(next.getStringExtra("user")).getString("events_code"));
        Activity form = AppDriver.open(next);
        assertTrue(AppDriver.visibleTexts(form.getWindow().getDecorView()).contains("Ferreira"));
    }

    @Test
    public void anUnreachableServerToastsAndFreesTheButton() throws Exception {
        GoogleApiClient.setTestAccount(new JSONObject(RUI));
        // With the server stopped, every request of the three sign-ins below goes unanswered.
        server.stop();
        server = null;
        screen.findViewById(R.id.signInGoogleButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals("Failed to connect to server.", ShadowToast.getTextOfLatestToast());
        // The failed attempt shows 50, then -1, then 0 again, which frees the button for another
        // try.
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.googleButton));
        // A failed sign-in stores neither connected nor userID and starts no activity.
        assertNull(Mirinex.getPreference(screen, "connected"));
        assertNull(Mirinex.getPreference(screen, "userID"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.signInTwitterButton).performClick(); // no request token either
        // shownToastCount counts every toast since the last reset, so 2 and then 3 mark each new
        // failure.
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 2, 20000));
        assertEquals("Sorry !, Network Error or Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.twitterButton));
        // Without a request token the Twitter dialog is never created.
        assertNull(screen.dialog);
        Session.setTestAccount(new JSONObject(RITA)); // no profile picture either: signs up without it
        screen.findViewById(R.id.signInFacebookButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 3, 20000));
        assertEquals("Failed to connect to server.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.facebookButton));
    }

    @Test
    public void facebookOrGoogleWithoutAnAccountFreesTheButton() throws Exception {
        screen.findViewById(R.id.signInFacebookButton).performClick();
        // With no Facebook test account the attempt fails without any request and the button frees
        // itself.
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.facebookButton));
        screen.findViewById(R.id.signInGoogleButton).performClick();
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.googleButton));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // Play services' error dialog
        assertNull(Mirinex.getPreference(screen, "connected"));
        assertEquals(5, new JSONObject(server.dump()).getJSONArray("users").length()); // no sign-up was sent
    }

    @Test
    public void twitterCancelledDeniedOrRefusedFreesTheButton() throws Exception {
        screen.findViewById(R.id.signInTwitterButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen.dialog != null && screen.dialog.isShowing(), 10000));
        // Backing out of the authorisation dialog counts as a failed attempt.
        screen.dialog.onBackPressed();
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.twitterButton));
        // Nulled so that the wait below only passes once the new attempt has shown its dialog.
        screen.dialog = null;
        screen.findViewById(R.id.signInTwitterButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen.dialog != null && screen.dialog.isShowing(), 10000));
        String page = AppDriver.browse(screen.webView, shadowOf(screen.webView).getLastLoadedUrl() + "&deny=1");
        assertTrue(page, page.contains("denied="));
        assertFalse(screen.dialog.isShowing());
        // The denied callback closes the dialog and toasts a permission message rather than the
        // network one.
        assertEquals("Sorry !, Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.twitterButton));
        screen.findViewById(R.id.signInTwitterButton).performClick();
        // The dialog field still holds the earlier dialog, so this waits only for it to show
        // again.
        assertTrue(AppDriver.idleUntil(() -> screen.dialog.isShowing(), 10000));
        AppDriver.browse(screen.webView, "http://localhost:8765/twitter/callback?oauth_verifier=wrong"); // Twitter refuses the exchange
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.shownToastCount() == 2, 10000));
        assertEquals("Sorry !, Network Error or Invalid Credentials", ShadowToast.getTextOfLatestToast());
        // A refused token exchange toasts the network message and frees the button like any other
        // failure.
        assertEquals(Arrays.asList(50, -1, 0), progressOver3s(screen.twitterButton));
        assertNull(Mirinex.getPreference(screen, "connected"));
    }

    @Test
    public void oneSignInAtATimeAndNoneOffline() {
        screen.findViewById(R.id.signInFacebookButton).performClick(); // no account: fails after 1 s
        // While Facebook is at 50, the Google and Twitter taps are ignored and both stay at 0.
        screen.findViewById(R.id.signInGoogleButton).performClick();
        screen.findViewById(R.id.signInTwitterButton).performClick();
        assertEquals(50, screen.facebookButton.getProgress());
        assertEquals(0, screen.googleButton.getProgress());
        assertEquals(0, screen.twitterButton.getProgress());
        // 3 s let the failing Facebook attempt run through 50, -1 and 0, which frees the buttons
        // for the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        screen.findViewById(R.id.signInGoogleButton).performClick(); // no account: fails after 1 s
        screen.findViewById(R.id.signInFacebookButton).performClick();
        // The same rule holds the other way round: the Facebook tap is ignored while Google is
        // busy.
        assertEquals(0, screen.facebookButton.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes each button toast "No internet connection" at once and keep
        // its progress at 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.signInFacebookButton, R.id.signInGoogleButton, R.id.signInTwitterButton}) {
            // Clears the recorded toasts so each button's toast is checked on its own.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((CircularProgressButton) screen.findViewById(button)).getProgress());
        }
    }
}

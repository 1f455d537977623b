/*
 * Robolectric tests of app start-up: the Mirinex application singleton and its base URLs, the two
 * preference readers, the SplashScreen's delayed routing to SignInActivity or MainActivity, and
 * the timeout policy applied to queued Volley requests. The splash tests store preferences through
 * a throwaway Activity before building SplashScreen, so the values are in place before the splash
 * decides where to go. They then step the main looper with idleFor, which lets them check just
 * before and exactly at the two-second mark.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import co.mirinex.AppDriver;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void applicationSetsTheUrlsFromTheSettings() {
        // assertSame proves the application Robolectric created is the very object
        // Mirinex.getInstance hands out, so the static instance is set when the application is
        // created.
        assertSame(RuntimeEnvironment.getApplication(), Mirinex.getInstance());
        // All three URLs share host localhost and port 8765, the port the stub servers in the menu
        // tests listen on.
        assertEquals("http://localhost:8765/api/", Mirinex.apiUrl);
        assertEquals("http://localhost:8765/images/users/", Mirinex.infoUrl);
        assertEquals("http://localhost:8765/images/", Mirinex.imageUrl);
    }

    @Test
    public void preferencesReadMissingKeysAsTheTextNullOrAsNull() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // The two readers differ on a missing key: getString returns the four-letter text "null",
        // while getPreference returns a real null.
        assertEquals("null", Mirinex.getString(context, "userID"));
        assertNull(Mirinex.getPreference(context, "userID"));
        // Once a value is saved, both readers return it unchanged.
        Mirinex.saveString(context, "userID", "u1");
        assertEquals("u1", Mirinex.getString(context, "userID"));
        assertEquals("u1", Mirinex.getPreference(context, "userID"));
    }

    @Test
    public void splashOpensSignInOnANewInstall() {
        Activity screen = AppDriver.launch();
        assertEquals(SignInActivity.class, screen.getClass());
    }

    @Test
    public void splashOpensMainForASignedInUserAfterTwoSeconds() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Both flags must read "true"; splashNeedsBothPreferences shows that "connected" alone
        // still leads to sign-in.
        Mirinex.saveString(context, "connected", "true");
        Mirinex.saveString(context, "hasToken", "true");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1900 ms is just short of the delay, so nothing has started yet; the next 100 ms reaches
        // 2000 ms and the start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash also finishes itself, so only MainActivity stays on the stack.
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void splashNeedsBothPreferences() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        Mirinex.saveString(context, "connected", "true");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(SignInActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationStartsCrashReportsAndGivesOnlyTaggedRequestsTheTenSecondPolicy() {
        org.acra.ACRA.getErrorReporter(); // throws before ACRA.init
        com.android.volley.Request<?> tagged = new SignInRequest(null, 1, Mirinex.apiUrl + "appusers/signup", new org.json.JSONObject(), null, null);
        com.android.volley.Request<?> plain = new com.android.volley.toolbox.JsonObjectRequest(0, Mirinex.apiUrl + "appusers/get-version", null, null, null);
        // Only the request queued with the tag "json_obj_req" is expected to get a 10000 ms
        // timeout; the untagged JsonObjectRequest keeps Volley's DefaultRetryPolicy timeout.
        Mirinex.getInstance().addToRequestQueue(tagged, "json_obj_req");
        Mirinex.getInstance().addToRequestQueue(plain);
        assertEquals(10000, tagged.getRetryPolicy().getCurrentTimeout());
        assertEquals(com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, plain.getRetryPolicy().getCurrentTimeout());
    }

    @Test
    public void splashLeftWithinTwoSecondsOpensNothing() {
        org.robolectric.android.controller.ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The screen is torn down at 1000 ms. Idling 2000 ms more runs past the original deadline,
        // which shows the pending start is dropped once the splash is destroyed.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

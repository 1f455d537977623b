/*
 * Exercises the Settings screen and what its three notification switches control. Each switch
 * writes settings_messages, settings_events or settings_groups to stored preferences the moment it
 * is clicked, back sends them to the stub server, and the push service reads them before posting.
 * setUp clears Mirinex's static session fields and writes u1's signed-in markers before any
 * activity starts, and serverSettings reads what the server holds for u1. Other tests follow the
 * terms, privacy and help links and the log out path through to the next launch opening sign in.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.gcm.GcmIntentService;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.SignInActivity;
import co.mirinex.linkryv2.SplashScreen;
import co.mirinex.stubserver.StubServer;
import com.zcw.togglebutton.ToggleButton;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Preferences are written through the application context, so every activity in a test reads
     * the same values.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Static state on Mirinex outlives each test, so it is cleared before the server starts
        // and the sign-in markers are written.
        Mirinex.eventsCode = "";
        Mirinex.userId = "";
        Mirinex.finishRequested = false;
        server = AppDriver.startServer();
        Mirinex.saveString(app, "connected", "true");
        Mirinex.saveString(app, "hasToken", "true");
        Mirinex.saveString(app, "userID", "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Settings openSettings() {
        return Robolectric.buildActivity(Settings.class, new Intent(app, Settings.class)).setup().get();
    }

    private JSONObject serverSettings() throws Exception {
        // Settings are keyed by user id; with org.json this throws if nothing has been sent for
        // u1.
        return new JSONObject(server.dump()).getJSONObject("settings").getJSONObject("u1");
    }

    @Test
    public void switchIsSavedAtOnceAndSentOnBack() throws Exception {
        Activity main = AppDriver.launch();
        // Waits for the main screen to load u1's events code before the menu is used.
        assertTrue(AppDriver.idleUntil(() -> Mirinex.eventsCode.equals("ec-ana-5f2c91"), 10000));
        main.findViewById(R.id.menuSettings).performClick();
        Settings settings = (Settings) AppDriver.open(shadowOf(main).getNextStartedActivity());
        // The click is stored at once as the text false, and after back only messages turns false
        // on the server while events and groups stay true.
        settings.findViewById(R.id.settingsMessagesTB).performClick();
        assertEquals("false", Mirinex.getString(app, "settings_messages"));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> server.dump().contains("\"messages\":false"), 10000));
        JSONObject stored = serverSettings();
        assertTrue(stored.getBoolean("events") && stored.getBoolean("groups"));
    }

    @Test
    public void onlyTheTextFalseTurnsASwitchOffAndTheHeaderClosesWithoutSending() throws Exception {
        // A stored value other than the exact text false, such as no, leaves its switch on, so
        // only events starts off here.
        Mirinex.saveString(app, "settings_events", "false");
        Mirinex.saveString(app, "settings_groups", "no");
        Settings settings = openSettings();
        assertTrue(((ToggleButton) settings.findViewById(R.id.settingsMessagesTB)).isToggleOn());
        assertFalse(((ToggleButton) settings.findViewById(R.id.settingsEventsTB)).isToggleOn());
        assertTrue(((ToggleButton) settings.findViewById(R.id.settingsGroupsTB)).isToggleOn());
        settings.findViewById(R.id.settingsEventsTB).performClick();
        assertEquals("true", Mirinex.getString(app, "settings_events"));
        settings.findViewById(R.id.settingsBackButton).performClick();
        assertTrue(settings.isFinishing());
        settings = openSettings();
        settings.findViewById(R.id.settingsGroupsTB).performClick();
        // The title closes the screen just as the back button does.
        settings.findViewById(R.id.settingsTitle).performClick();
        assertTrue(settings.isFinishing());
        openSettings().onBackPressed();
        // A fixed 500 ms idle gives any send from the last back press time to reach the server;
        // the assert message prints u1's server settings if groups false arrived anyway.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals("false", Mirinex.getString(app, "settings_groups"));
        assertFalse(serverSettings().toString(), server.dump().contains("\"groups\":false"));
    }

    @Test
    public void notificationServiceHonoursTheSwitches() throws Exception {
        // Each push runs the intent service synchronously through handleIntent, and a notification
        // is posted only when its type's switch is not false, so the count goes 0, 1, 2.
        NotificationManager notifications = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        Mirinex.saveString(app, "settings_messages", "false");
        Mirinex.saveString(app, "settings_events", "false");
        push("message");
        push("event");
        assertEquals(0, shadowOf(notifications).size());
        Mirinex.saveString(app, "settings_events", "true");
        push("event");
        assertEquals(1, shadowOf(notifications).size());
        Mirinex.saveString(app, "settings_messages", "true");
        push("message");
        assertEquals(2, shadowOf(notifications).size());
    }

    private void push(String type) {
        // Every push carries the same event id and collapse key; only the type differs.
        Intent intent = new Intent().putExtra("type", type).putExtra("event_ID", "e1").putExtra("collapse_key", "Hello");
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void termsAndPrivacyOpenInTheWebView() {
        Settings settings = openSettings();
        settings.findViewById(R.id.settingsTOSTV).performClick();
        // Each link opens WebViewActivity with a matching title and page, and both its back button
        // and its title finish it.
        WebViewActivity terms = (WebViewActivity) AppDriver.open(shadowOf(settings).getNextStartedActivity());
        assertEquals("Terms Of Use ", ((TextView) terms.findViewById(R.id.settingsTitle)).getText().toString());
        assertEquals("http://company.example/terms.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        terms.findViewById(R.id.settingsBackButton).performClick();
        assertTrue(terms.isFinishing());
        settings.findViewById(R.id.settingsPrivacyPolicyTV).performClick();
        WebViewActivity privacy = (WebViewActivity) AppDriver.open(shadowOf(settings).getNextStartedActivity());
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.settingsTitle)).getText().toString());
        assertEquals("http://company.example/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.findViewById(R.id.settingsTitle).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void needHelpOpensTheContactScreen() {
        Settings settings = openSettings();
        settings.findViewById(R.id.settingsNeedHelpTV).performClick();
        // Only the started intent's target class is checked; the contact screen itself is never
        // opened.
        assertEquals(Contact.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClosesSettingsAndMainAndTheNextStartSignsIn() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen moves on after a delay, so two seconds of looper time run before its
        // started intent is used to build MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.menuSettings).performClick();
        Settings settings = (Settings) AppDriver.open(shadowOf(main.get()).getNextStartedActivity());
        // Main is paused and stopped as if hidden behind settings, so the later restart shows what
        // it does on return.
        main.pause().stop();
        settings.findViewById(R.id.settingsLogoutTV).performClick();
        // Log out shows a SweetAlert titled Logging out.., stores connected as false and then
        // finishes settings.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertEquals("Logging out..", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals("false", Mirinex.getString(app, "connected"));
        assertTrue(AppDriver.idleUntil(settings::isFinishing, 5000));
        // On return main finishes itself and clears finishRequested, and a fresh launch then opens
        // sign in.
        main.restart().start().resume();
        assertTrue(main.get().isFinishing());
        assertFalse(Mirinex.finishRequested);
        assertEquals(SignInActivity.class, AppDriver.launch().getClass());
    }
}

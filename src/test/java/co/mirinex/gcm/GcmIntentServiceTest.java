/*
 * Robolectric tests of push handling: each push is sent as the GCM RECEIVE broadcast, and the
 * receiver is expected to start GcmIntentService, whose handleIntent is then run on the test
 * thread. Each test resets the static feed state and stops any MainActivity socket afterwards.
 * Sign-in and settings are set as Mirinex string preferences. The results are read from the shadow
 * NotificationManager, from the pending intent of each notification, from DatabaseHelper, and from
 * the StubServer's JSON dump for sent locations.
 */
package co.mirinex.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.LinearLayout;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.fragments.events.EventFeedFragment;
import co.mirinex.linkryv2.ConversationsActivity;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.menu.EventsTest;
import co.mirinex.model.EventUpdate;
import co.mirinex.stubserver.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes as GCM delivers them: the RECEIVE broadcast, the app's receiver, then its service. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
    private StubServer server;
    private Application app;
    /**
     * Shadowed by Robolectric, so the tests can list and count every notification posted during a
     * test.
     */
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        server = EventsTest.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // These statics survive between tests in one JVM, so they are cleared so that no test
        // starts with a feed counted as open.
        EventFeedFragment.eventId = null;
        EventFeedFragment.visible = false;
    }

    @After
    public void stop() {
        // A test that opened MainActivity may have left its static socket connected, so it is
        // switched off before the server stops.
        if (MainActivity.socket != null) {
            MainActivity.socket.off();
            MainActivity.socket.disconnect();
        }
        EventsTest.stopServer(server);
    }

    /** A GCM message with these extras (name, value, ...), through GcmBroadcastReceiver to GcmIntentService. */
    private void push(String... extras) {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("co.mirinex");
        // Extras are read in name/value pairs, so an odd number of strings would throw on the
        // missing value.
        for (int i = 0; i < extras.length; i += 2) {
            gcm.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND"); // the sender holds it, as GCM does
        app.sendOrderedBroadcast(gcm, null);
        // Idling runs the ordered broadcast's receiver, which must start the service checked next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service intent is only recorded, not run, so the test builds GcmIntentService itself
        // and handles the intent synchronously.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
    }

    private void signedIn() {
        // These three preferences are what the tests treat as a signed-in user u1; some tests
        // change "connected" later to sign out.
        Mirinex.saveString(app, "connected", "true");
        Mirinex.saveString(app, "hasToken", "true");
        Mirinex.saveString(app, "userID", "u1");
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into "null", so comparisons cannot throw.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private Intent tap(Notification n) {
        // The saved intent is what tapping the notification would deliver.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private List<Notification> titled(String title) {
        return shadowOf(notifications).getAllNotifications().stream().filter(n -> title.equals(title(n))).collect(Collectors.toList());
    }

    @Test
    public void aMessagePushShowsTheNotificationThatOpensTheConversations() throws Exception {
        signedIn();
        push("type", "message", "collapse_key", "Ben: see you at the keynote?");
        // Message notifications are posted with id 1, so each message check reads that slot.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("You've got a new message", title(shown));
        assertEquals("Ben: see you at the keynote?", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        Intent tapped = tap(shown);
        assertEquals("message", tapped.getAction());
        Activity main = AppDriver.open(tapped);
        // Tapping opens MainActivity, which forwards a "message" action to ConversationsActivity.
        assertEquals(ConversationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagePushesWaitTwoSecondsAndNeedMessagesOnAndASignedInUser() throws Exception {
        signedIn();
        // A push without a type is handled as a message.
        push("collapse_key", "one"); // no type: a message
        assertNotNull(shadowOf(notifications).getNotification(1));
        notifications.cancelAll();
        push("type", "message", "collapse_key", "two");
        // After the notifications are cleared, a second message within two seconds of the first is
        // not shown.
        assertNull(shadowOf(notifications).getNotification(1));
        // Backdating the last notification time by 3 s, in the same format the app saves, moves it
        // out of the two-second window, so only the later settings decide.
        String earlier = new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 3000));
        Mirinex.saveString(app, "last_notification_time", earlier);
        Mirinex.saveString(app, "settings_messages", "false");
        push("type", "message", "collapse_key", "three");
        assertNull(shadowOf(notifications).getNotification(1));
        Mirinex.saveString(app, "settings_messages", "true");
        Mirinex.saveString(app, "connected", "false");
        push("type", "message", "collapse_key", "four");
        assertNull(shadowOf(notifications).getNotification(1));
        Mirinex.saveString(app, "connected", "true");
        push("type", "message", "collapse_key", "five");
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void anEventPushStoresTheNewUpdatesUnansweredRefreshesTheOpenFeedAndItsNotificationOpensTheEvent() throws Exception {
        // The feed of e1 is opened first so the push can be seen refreshing a visible feed.
        Events events = EventsTest.openFeed();
        LinearLayout feed = (LinearLayout) events.findViewById(R.id.eventFeedLL);
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 5, 10000));
        DatabaseHelper db = new DatabaseHelper(app);
        // Deleting e1's stored updates and setting latestDate means only updates fetched after the
        // push can show up.
        db.getWritableDatabase().delete("eventUpdate", "eventID = ?", new String[] {"e1"});
        Mirinex.saveString(app, "latestDate", "2026-12-10T12:00:00.000Z");

        push("type", "event", "event_ID", "e1", "title", "Lisbon Product Summit", "expand_message", "Two new polls");
        // The push makes the app fetch updates newer than latestDate, and the open feed is rebuilt
        // with just those two.
        assertTrue(AppDriver.idleUntil(() -> feed.getChildCount() == 2, 10000));
        List<EventUpdate> stored = db.getEventUpdates("e1");
        assertEquals(List.of("up4", "up5"), stored.stream().map(u -> u.id).sorted().collect(Collectors.toList()));
        for (EventUpdate update : stored) {
            assertEquals("false", update.answered);
        }
        // latestDate is moved forward from the value set above after the fetch.
        assertTrue(Mirinex.getString(app, "latestDate").startsWith("20"));
        assertTrue(!Mirinex.getString(app, "latestDate").equals("2026-12-10T12:00:00.000Z"));

        Notification shown = titled("Lisbon Product Summit").get(0);
        assertEquals("Two new polls", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tapped = tap(shown);
        assertEquals("event://e1", tapped.getAction());
        Activity main = AppDriver.open(tapped);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Events.class.getName(), open.getComponent().getClassName());
        assertEquals("e1", open.getStringExtra("id"));
    }

    @Test
    public void eventPushesStoreUpdatesEvenWithEventNotificationsOffAndNotifyAtMostOnceInTwoSeconds() throws Exception {
        signedIn();
        // A visible feed of e2 means pushes for e1 are not treated as being for the open feed.
        EventFeedFragment.visible = true; // a feed of another event is open
        EventFeedFragment.eventId = "e2";
        DatabaseHelper db = new DatabaseHelper(app);
        Mirinex.saveString(app, "settings_events", "false");
        push("type", "event", "event_ID", "e1", "title", "null", "expand_message", "Off");
        // With event notifications off, the updates are still fetched and stored, but nothing is
        // posted.
        assertTrue(AppDriver.idleUntil(() -> db.getEventUpdates("e1").size() == 5, 10000));
        assertEquals(0, shadowOf(notifications).size());

        Mirinex.saveString(app, "settings_events", "true");
        push("type", "event", "event_ID", "e1", "expand_message", "First");
        push("type", "event", "event_ID", "e1", "expand_message", "Second");
        // Two event pushes in a row give one notification: the second falls inside the two-second
        // window. With no title in the push, the default title "Event Notification" is used.
        assertEquals(1, titled("Event Notification").size());

        Mirinex.saveString(app, "connected", "false");
        // The event window is backdated so it is not what blocks this push; being signed out alone
        // keeps the count at one.
        Mirinex.saveString(app, "last_event_notification_time", "01-1-2015 00:00:00");
        push("type", "event", "event_ID", "e1", "expand_message", "Signed out");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aGenericPushIsShownEvenToASignedOutUser() throws Exception {
        // No signedIn() call: generic pushes are shown without a signed-in user.
        push("type", "generic", "collapse_key", "Summit news", "expand_message", "Doors open at 9:00");
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Summit news", title(shown));
        assertEquals("Doors open at 9:00", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("generic", tap(shown).getAction());
    }

    private JsonNode location(String user) throws Exception {
        // Scans the users in the server's dump for the given id and returns its location node, or
        // null when that user is not found.
        for (JsonNode u : new ObjectMapper().readTree(server.dump()).path("users")) {
            if (u.path("id").asText().equals(user)) return u.path("location");
        }
        return null;
    }

    private static Location at(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // A fresh timestamp keeps the fix current when the app reads it.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void anInvitePushSendsTheCurrentLocationForTheInvitesEmail() throws Exception {
        signedIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(38.7223, -9.1393));
        push("type", "invite");
        // The location upload is asynchronous; the try/catch keeps a dump that cannot yet be read
        // from failing the wait.
        assertTrue(AppDriver.idleUntil(() -> {
            try {
                return location("u1").path("lat").asDouble() == 38.7223;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        assertEquals(-9.1393, location("u1").path("lng").asDouble(), 0);
        // An invite push posts no notification; it only sends the location.
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void anInvitePushWithNoKnownLocationSendsTheFirstFixOnceItComesOnTheMainLooper() throws Exception {
        signedIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With only the network provider enabled and no last known fix, the service must wait for
        // a location update.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        JsonNode before = location("u1");
        push("type", "invite");
        AppDriver.idleUntil(() -> false, 500);
        // After 500 ms with no fix, the server's stored location is unchanged.
        assertEquals(before, location("u1"));
        // The simulated fix is delivered to the listener on the main looper, and only then is it
        // sent to the server.
        shadowOf(locations).simulateLocation(at(41.1579, -8.6291));
        assertTrue(AppDriver.idleUntil(() -> {
            try {
                return location("u1").path("lat").asDouble() == 41.1579;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }
}

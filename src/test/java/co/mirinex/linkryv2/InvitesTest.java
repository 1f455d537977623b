/*
 * Covers inviting phone contacts by e-mail. A ContentProvider registered under the contacts
 * authority serves fixed rows, and each test signs in as u1. The test goes from the main screen's
 * menu through the share screen to InvitesActivity, picks contacts and moves on to
 * SendInvitesActivity. Five provider rows become three list entries: one person listed with two
 * addresses appears once, and one row does not appear at all. Sending posts to the stub server,
 * whose dump shows the stored invites, while a refused send leaves the screen open with a toast.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvitesTest {
    private StubServer server;

    /** The phone's contacts: e-mail rows as the contacts provider gives them, by column name. */
    public static final class Contacts extends ContentProvider {
        /**
         * Gives the position of each column within a ROWS entry, so query can serve any projection
         * by column name.
         */
        private static final List<String> COLUMNS = Arrays.asList("_id", "display_name", "photo_id", "data1", "contact_id", "photo_uri", "data4");
        /**
         * Contact 12 has two addresses that differ only in letter case. Only the lowercase one is
         * passed on when that person is picked.
         */
        private static final Object[][] ROWS = {
            {1, "Bruno Costa", null, "bruno@example.com", 11, null, ""},
            {2, "Carla Dias", null, "carla@example.com", 12, null, ""},
            {3, "Carla Dias", null, "CARLA@example.com", 12, null, ""},
            {4, "Deals", null, "noreply@example.com", 13, null, ""},
            {5, "Marta Sousa", null, "marta@example.com", 14, null, ""},
        };

        /**
         * Returning true marks the provider as ready to serve queries.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, selection, arguments and sort order are ignored: every call returns all rows,
         * holding only the projected columns in the projected order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each projected name is looked up in COLUMNS, so the app may only project the
                    // columns listed there.
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }
        /**
         * The provider is read-only: writes change nothing, and they report no row and no count.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Registering under the platform's contacts authority routes the app's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() {
        server.stop();
        // Tests sign in as u1 and one switches userId to u2, so both statics are cleared for the
        // next test.
        Mirinex.eventsCode = Mirinex.userId = "";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed in as u1, from the main screen's menu to Share, and its e-mail button to the contacts. */
    private InvitesActivity openInvites() throws Exception {
        // The first user in the server's seed is stored as the signed-in profile together with id
        // u1, so MainActivity starts signed in.
        JSONArray users = new JSONObject(server.dump()).getJSONArray("users");
        Activity context = Robolectric.buildActivity(Activity.class).get();
        Mirinex.saveString(context, "userID", "u1");
        Mirinex.saveString(context, "user", users.getJSONObject(0).toString());
        // setup takes MainActivity through create, start and resume, and idling runs what it
        // posted on start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.menuShare).performClick();
        Activity share = AppDriver.open(shadowOf(main).getNextStartedActivity());
        share.findViewById(R.id.shareEmail).performClick();
        InvitesActivity invites = (InvitesActivity) AppDriver.open(shadowOf(share).getNextStartedActivity());
        idle();
        return invites;
    }

    private static String names(ListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are Tag objects, and the list's order is read from their name
            // field.
            names.add(((co.mirinex.model.Tag) list.getAdapter().getItem(i)).name);
        }
        return names.toString();
    }

    private static void clickRow(ListView list, int position) {
        // The list has to lay out its child views before getChildAt can return the row to click.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void pickedContactsGetTheInviteMessage() throws Exception {
        InvitesActivity invites = openInvites();
        ListView list = invites.findViewById(R.id.list_view);
        // Five provider rows show as three names.
        assertEquals("[Bruno Costa, Carla Dias, Marta Sousa]", names(list));
        // Picking position 1 selects one contact. Proceeding passes only that contact's lowercase
        // address in the emails extra.
        clickRow(list, 1);
        assertEquals("1 selected", invites.selectedCountView.getText().toString());
        invites.findViewById(R.id.settingsTitleRight).performClick();
        Intent next = shadowOf(invites).getNextStartedActivity();
        assertEquals(Arrays.asList("carla@example.com"), next.getStringArrayListExtra("emails"));

        SendInvitesActivity send = (SendInvitesActivity) AppDriver.open(next);
        ((TextView) send.findViewById(R.id.textToSend)).setText("Join me on the app!");
        send.findViewById(R.id.sendButton).performClick();
        // The progress dialog shows while the request runs. The screen finishes on success with
        // the dialog closed.
        assertTrue(send.progressDialog.isShowing());
        assertTrue(AppDriver.idleUntil(send::isFinishing, 10000));
        assertFalse(send.progressDialog.isShowing());
        JSONObject sent = new JSONObject(server.dump()).getJSONArray("invites").getJSONObject(0);
        // The stored invite records the sender id, the address and the typed message.
        assertEquals("u1 carla@example.com Join me on the app!", sent.getString("from") + " " + sent.getString("email") + " " + sent.getString("message"));
    }

    @Test
    public void theSearchFiltersByNameAndSelectAllTakesEveryContact() throws Exception {
        InvitesActivity invites = openInvites();
        ListView list = invites.findViewById(R.id.list_view);
        // Filtering runs asynchronously and ignores case, so "DIA" matches one contact, and
        // clearing the input brings back all three.
        invites.searchInput.setText("DIA");
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("[Carla Dias]", names(list));
        invites.findViewById(R.id.inputClear).performClick();
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 10000));

        // Select all selects the three listed contacts, and clicking a row then removes one. Two
        // more presses end with none selected, and proceeding with none starts no activity.
        invites.findViewById(R.id.addAllTB).performClick();
        assertEquals("3 selected", invites.selectedCountView.getText().toString());
        clickRow(list, 0);
        assertEquals("2 selected", invites.selectedCountView.getText().toString());
        invites.findViewById(R.id.addAllTB).performClick();
        invites.findViewById(R.id.addAllTB).performClick();
        assertEquals("0 selected", invites.selectedCountView.getText().toString());
        invites.findViewById(R.id.settingsTitleRight).performClick();
        assertNull(shadowOf(invites).getNextStartedActivity());
    }

    @Test
    public void aFailedSendKeepsTheScreenOpen() throws Exception {
        InvitesActivity invites = openInvites();
        clickRow(invites.findViewById(R.id.list_view), 0);
        invites.findViewById(R.id.settingsTitleRight).performClick();
        SendInvitesActivity send = (SendInvitesActivity) AppDriver.open(shadowOf(invites).getNextStartedActivity());
        // The id is changed only after the send screen opened, so the send goes out as u2 and the
        // server refuses it.
        Mirinex.userId = "u2";
        send.findViewById(R.id.sendButton).performClick();
        // The sleep gives the request on its own thread time to return before idling runs its
        // callback on the main looper.
        Thread.sleep(500);
        idle();
        // After a refused send the screen stays open for 1.5 s with the progress dialog closed and
        // a toast shown. The server stored no invite.
        assertFalse(AppDriver.idleUntil(send::isFinishing, 1500));
        assertFalse(send.progressDialog.isShowing());
        assertEquals("Failed to connect to server.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("[]", new JSONObject(server.dump()).getJSONArray("invites").toString());
    }
}

/*
 * Tests the conversations list of u1, opened from the main screen's discussions button after the
 * app signs in against the stub server. Rows merge the seed's two discussions from the server with
 * discussions a test saves into MainActivity.databaseHelper before the screen opens, so expected
 * counts are two plus what the test adds. Rows are read by building them from the adapter, which
 * reflects its data at the moment of the call. The tests cover ordering by most recent activity,
 * the unread highlight in mirinexGreen with the main screen badge, upgrading an old database file,
 * and a live socket message refreshing the open list.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.model.Discussion;
import co.mirinex.model.ChatMessage;
import co.mirinex.stubserver.StubServer;
import com.github.nkzawa.socketio.client.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The conversations list of u1 Ana: the seed's discussions with u3 Chloé (newest) and u2 Ben. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    /**
     * Replaced by a server with a changed seed in discussionsWithoutADateAreListedLast; stop
     * always stops the current one.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = AppDriver.startServer();
        Mirinex.eventsCode = ""; // the events code sent as token: an earlier test's user would be refused
        // These statics outlive any activity, so each test starts with no chat or conversations
        // screen counted as open.
        ChatActivity.isActive = false;
        ConversationsActivity.isVisible = false;
        main = (MainActivity) AppDriver.launchSignedIn("u1");
        // The result is not asserted; this only gives the app up to 10 s to store the signed-in
        // profile.
        AppDriver.idleUntil(() -> !"null".equals(Mirinex.getString(main, "user")), 10000);
    }

    @After
    public void stop() {
        // Removing every listener before disconnecting keeps this test's socket handlers from
        // running during the next test.
        MainActivity.socket.off();
        MainActivity.socket.disconnect();
        server.stop();
        SwipePagerAdapter.pageCount = 1; // static: the next test class would start with these pages
    }

    private Activity openConversations() {
        main.findViewById(R.id.mainDiscussionTV).performClick();
        // The click only records an intent, so AppDriver.open creates the conversations screen
        // from it.
        return AppDriver.open(shadowOf(main).getNextStartedActivity());
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so each call reflects the
        // adapter's current data, for example after the screen resumes.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsMergeServerAndStoredOnesNewestFirstAndOpenTheChat() throws Exception {
        // a discussion stored on the phone only, unread, with a message received just now
        MainActivity.databaseHelper.saveDiscussion(new Discussion("u4", "David", "Kim", "", "Orbit", "CTO", "true"));
        // The message is stored with the current time, so u4's discussion has the most recent
        // activity of all.
        MainActivity.databaseHelper.saveMessage(new ChatMessage("Lunch tomorrow?", false, "u4"));
        Activity conversations = openConversations();
        ListView list = conversations.findViewById(R.id.conversationsList);
        // Two discussions come from the server and u4 from the phone, making 3.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 10000));
        // Newest first: u4 with its message just now, then u3, then u2.
        assertEquals("David Kim", text(row(list, 0), R.id.conversationsUsername));
        assertEquals("Lunch tomorrow?", text(row(list, 0), R.id.conversationsLatestMessage));
        assertEquals("Chloé Martin", text(row(list, 1), R.id.conversationsUsername));
        assertEquals("Nice to meet you yesterday.", text(row(list, 1), R.id.conversationsLatestMessage));
        assertEquals("Ben Okafor", text(row(list, 2), R.id.conversationsUsername));
        int green = conversations.getResources().getColor(R.color.mirinexGreen);
        // The unread row's background is exactly mirinexGreen, and a read row's background is a
        // different color.
        assertEquals(green, ((ColorDrawable) row(list, 0).findViewById(R.id.conversationsComponentRL).getBackground()).getColor());
        assertTrue(green != ((ColorDrawable) row(list, 1).findViewById(R.id.conversationsComponentRL).getBackground()).getColor());
        // The main screen's badge is visible while any listed discussion is unread.
        assertEquals(View.VISIBLE, MainActivity.notifTextView.getVisibility());
        // Clicking a row opens the chat with that partner's id and full name as string extras.
        list.performItemClick(row(list, 1), 1, 1);
        Intent chat = shadowOf(conversations).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u3", chat.getStringExtra("id"));
        assertEquals("Chloé Martin", chat.getStringExtra("fullname"));
    }

    @Test
    public void aDatabaseFromBeforeVersion20IsUpgradedAndKeepsItsDiscussion() throws Exception {
        // The helper is closed before the file is deleted and rebuilt, so the next use reopens it
        // on the old file.
        MainActivity.databaseHelper.close();
        main.deleteDatabase("user-data");
        // These tables mimic the schema at version 19, with one discussion row for u4 to survive
        // the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(main.getDatabasePath("user-data"), null);
        old.execSQL("CREATE TABLE discussions (id TEXT PRIMARY KEY, firstName TEXT, lastName TEXT, picture TEXT,"
                + " company TEXT, title TEXT, created TEXT, unread TEXT, lastReceived TEXT)");
        old.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, body TEXT, created INTEGER, byUser TEXT, discussionID TEXT)");
        old.execSQL("CREATE TABLE events (id TEXT PRIMARY KEY, title TEXT)");
        old.execSQL("CREATE TABLE favorites (id TEXT PRIMARY KEY, firstname TEXT, lastname TEXT, position TEXT, company TEXT,"
                + " city TEXT, country TEXT, picture TEXT, userJSON TEXT, created TEXT)"); // a card shown late still reads them
        old.execSQL("INSERT INTO discussions VALUES ('u4', 'David', 'Kim', '', 'Orbit', 'CTO', '', 'false', '')");
        // Setting the file's version to 19 makes the helper run its upgrade path when it next
        // opens the file.
        old.setVersion(19);
        old.close();
        Activity conversations = openConversations();
        ListView list = conversations.findViewById(R.id.conversationsList);
        // The upgraded file still yields u4 next to the two server discussions, and its version is
        // now 22.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 10000));
        assertTrue(MainActivity.databaseHelper.getDiscussion("u4") != null);
        assertEquals(22, MainActivity.databaseHelper.getReadableDatabase().getVersion());
    }

    @Test
    public void aDiscussionWithoutALastMessageShowsItsNewestStoredOne() throws Exception {
        MainActivity.databaseHelper.saveDiscussion(new Discussion("u5", "Eva", "Novak", "", "", "", "false"));
        // Each message gets an explicit id and a time written day first. The first one inserted
        // has the latest time.
        for (String[] message : new String[][] {{"m1", "Early December", "05-12-2026 09:00:00.000"},
                {"m2", "Mid November", "20-11-2026 09:00:00.000"}, {"m3", "Late November", "28-11-2026 09:00:00.000"}}) {
            ChatMessage stored = new ChatMessage(message[1], false, "u5");
            stored.id = message[0];
            stored.createdAt = message[2];
            MainActivity.databaseHelper.saveMessage(stored);
        }
        // Opening the list must pick the newest stored message for a discussion that has no last
        // message.
        Activity conversations = openConversations();
        ListView list = conversations.findViewById(R.id.conversationsList);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 10000));
        assertEquals("Eva Novak", text(row(list, 0), R.id.conversationsUsername));
        // The shown message has the latest parsed time. By text order its time would sort lowest
        // because the day comes first, and it was not the last one inserted, so only parsing the
        // time as a date gives this result.
        assertEquals("Early December", text(row(list, 0), R.id.conversationsLatestMessage));
    }

    @Test
    public void discussionsWithoutADateAreListedLast() throws Exception {
        server.stop(); // Chloé's only message comes without a time
        server = MainScreenTest.startServer(seed -> seed.getJSONArray("messages").getJSONObject(3).put("timestamp", JSONObject.NULL));
        Discussion david = new Discussion("u4", "David", "Kim", "", "Orbit", "CTO", "false");
        // One stored discussion gets a time, and the other gets none.
        david.lastReceivedAt = "05-1-2026 10:00:00";
        Discussion eva = new Discussion("u5", "Eva", "Novak", "", "", "", "false");
        eva.lastReceivedAt = null;
        MainActivity.databaseHelper.saveDiscussion(david);
        MainActivity.databaseHelper.saveDiscussion(eva);
        ListView list = openConversations().findViewById(R.id.conversationsList);
        // Two discussions come from the server and two from the phone, making 4.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 4, 10000));
        // Discussions with a usable time come first, most recent first. u5 without a time and u3,
        // whose only message has no time, follow at the end.
        String[] names = {"Ben Okafor", "David Kim", "Eva Novak", "Chloé Martin"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.conversationsUsername));
        }
    }

    @Test
    public void openingAnUnreadDiscussionMarksItRead() throws Exception {
        MainActivity.databaseHelper.saveDiscussion(new Discussion("u4", "David", "Kim", "", "Orbit", "CTO", "true"));
        main.findViewById(R.id.mainDiscussionTV).performClick();
        // An ActivityController is used so the test can later pause, stop, restart and resume this
        // same screen.
        ActivityController<ConversationsActivity> screen = Robolectric.buildActivity(ConversationsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView list = screen.get().findViewById(R.id.conversationsList);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 10000));
        row(list, 0);
        // The badge is visible because u4 is saved as unread.
        assertEquals(View.VISIBLE, MainActivity.notifTextView.getVisibility());
        list.performItemClick(row(list, 0), 0, 0);
        // Stopping the list as the chat covers it, then finishing the chat and resuming the list,
        // is the path a user takes back to this screen.
        screen.pause().stop();
        AppDriver.open(shadowOf(screen.get()).getNextStartedActivity()).finish();
        screen.restart().resume();
        int green = main.getResources().getColor(R.color.mirinexGreen);
        // After the resume, u4's freshly built row is no longer green, the stored flag is "false",
        // and the badge is INVISIBLE rather than GONE.
        assertTrue(green != ((ColorDrawable) row(list, 0).findViewById(R.id.conversationsComponentRL).getBackground()).getColor());
        assertEquals("false", MainActivity.databaseHelper.getDiscussion("u4").unread);
        assertEquals(View.INVISIBLE, MainActivity.notifTextView.getVisibility());
    }

    @Test
    public void aLiveMessageRefreshesTheOpenList() throws Exception {
        // What u2 receives is not needed, so its queue is discarded.
        Socket ben = AppDriver.chatClient("u2", new LinkedBlockingQueue<>());
        try {
            assertTrue(AppDriver.idleUntil(() -> server.isConnected("u1") && server.isConnected("u2"), 10000));
            Activity conversations = openConversations();
            ListView list = conversations.findViewById(R.id.conversationsList);
            // Both seeded discussions must be listed before the live message arrives.
            assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
            ben.emit("chat message", "Are you coming tonight?", "u2", "u1");
            // The count stays 2 and u2's row moves from position 1 to the top with the new text,
            // so the existing discussion is updated, not added again.
            assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 2
                    && "Are you coming tonight?".equals(text(row(list, 0), R.id.conversationsLatestMessage)), 10000));
            assertEquals("Ben Okafor", text(row(list, 0), R.id.conversationsUsername));
        } finally {
            // The partner socket is closed even when an assertion fails, so it does not stay
            // connected into the next test.
            ben.close();
        }
    }
}

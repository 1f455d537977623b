/*
 * Drives the chat feature end to end under Robolectric, with the app signed in as u1 and a second
 * socket client connected as u2. Each test starts a stub server and acts through views: clicks,
 * typed text, dialogs and menus. It then waits with AppDriver.idleUntil until the app's database,
 * the chat list adapter, dialogs or notifications reflect the socket traffic. What u2 receives is
 * collected in the toBen queue, and openChatWithBen is the shared route from the main screen into
 * the chat with u2. Static fields on ChatActivity, ConversationsActivity, Mirinex and
 * SwipePagerAdapter outlive each test, so signInAndConnect and disconnect reset them.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.menu.FavoriteSingle;
import co.mirinex.model.Discussion;
import co.mirinex.stubserver.StubServer;
import com.github.nkzawa.socketio.client.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** A chat between the signed-in user u1 (the app) and u2 Ben Okafor (a second socket client in the test). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Some tests replace this with a server built from a changed seed; disconnect stops whichever
     * one is current at the end.
     */
    private StubServer server;
    /**
     * Client signed in as u2, used to send messages to the app; it must be closed in disconnect so
     * the next test's server sees no leftover connection.
     */
    private Socket ben;
    /**
     * AppDriver.chatClient puts each payload u2 receives here. Tests poll it with a timeout, so a
     * null result means nothing reached u2 in that time.
     */
    private final LinkedBlockingQueue<Object> toBen = new LinkedBlockingQueue<>();
    private MainActivity main;

    @Before
    public void signInAndConnect() throws Exception {
        server = AppDriver.startServer();
        Mirinex.eventsCode = ""; // the events code sent as token: an earlier test's user would be refused
        // These statics outlive any activity. Clearing them starts each test with no chat or
        // conversations screen counted as open and no cached unread list.
        ChatActivity.isActive = false;
        ConversationsActivity.isVisible = false;
        ConversationsActivity.unreadDiscussions = null;
        main = (MainActivity) AppDriver.launchSignedIn("u1");
        ben = AppDriver.chatClient("u2", toBen);
        // Waits until both sockets are registered on the server and the app has stored the
        // signed-in profile. An unset preference reads back as the text "null", not as a Java
        // null.
        assertTrue(AppDriver.idleUntil(() -> server.isConnected("u1") && server.isConnected("u2")
                && !"null".equals(Mirinex.getString(main, "user")), 15000));
    }

    @After
    public void disconnect() {
        // The partner is closed first. The app's static socket then has all its listeners removed
        // before it disconnects, so no handler from this test runs during the next one.
        ben.close();
        MainActivity.socket.off();
        MainActivity.socket.disconnect();
        server.stop();
        SwipePagerAdapter.pageCount = 1; // static: the next test class would start with these pages
    }

    private void benSends(String text) {
        // Arguments are the text, the sender u2 and the recipient u1, so the app receives the
        // message as coming from u2.
        ben.emit("chat message", text, "u2", "u1");
    }

    private boolean arrived(String text) throws InterruptedException {
        // Arrival is judged by the stored last message of discussion u2, not by any view. The
        // result is false after 10 s without a match, so callers must assert it.
        return AppDriver.idleUntil(() -> text.equals(MainActivity.databaseHelper.getLastMessage("u2")), 10000);
    }

    /** Main screen → discussions tab → conversations → the row of u2 (the older of the seed's two). */
    private ChatActivity openChatWithBen() throws Exception {
        // Robolectric only records started activities, so each step reads the recorded intent and
        // AppDriver.open creates the next screen from it.
        main.findViewById(R.id.mainDiscussionTV).performClick();
        Activity conversations = AppDriver.open(shadowOf(main).getNextStartedActivity());
        ListView list = conversations.findViewById(R.id.conversationsList);
        // The seed holds two discussions and the list shows the newest first, so u2 is at position
        // 1.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() == 2, 10000));
        // The clicked row is built fresh from the adapter, and position and id are both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ChatActivity chat = (ChatActivity) AppDriver.open(shadowOf(conversations).getNextStartedActivity());
        // The two seeded messages between u1 and u2 must be loaded before any test adds to the
        // list.
        assertTrue(AppDriver.idleUntil(() -> ChatActivity.chatList.getAdapter().getCount() == 2, 10000));
        return chat;
    }

    @Test
    public void liveMessageFromAnUnknownSenderIsStoredAndMarkedUnread() throws Exception {
        // At this point the app has no stored discussion for u2; the message itself must create
        // one.
        benSends("Are you at the summit?");
        // The unread flag is stored as the text "true" or "false". The wait also covers the moment
        // the discussion row does not exist yet.
        assertTrue(AppDriver.idleUntil(() -> MainActivity.databaseHelper.getDiscussion("u2") != null
                && "true".equals(MainActivity.databaseHelper.getDiscussion("u2").unread), 10000));
        Discussion discussion = MainActivity.databaseHelper.getDiscussion("u2");
        assertEquals("Ben Okafor", discussion.firstName + " " + discussion.lastName);
        assertEquals("Are you at the summit?", MainActivity.databaseHelper.getLastMessage("u2"));
        // The discussions badge on the main screen appears because an unread discussion now
        // exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainDiscussionNotifTV).getVisibility());
    }

    @Test
    public void chatLoadsTheHistoryAndSendsTheTypedMessageToThePartner() throws Exception {
        ChatActivity chat = openChatWithBen();
        assertEquals("Ben Okafor", ((android.widget.TextView) chat.findViewById(R.id.chatTitle)).getText().toString());
        assertEquals("Yes! See you there.", ChatActivity.messages.get(1).body);
        EditText input = chat.findViewById(R.id.chatEditText);
        input.setText("Meet at the coffee stand?");
        chat.findViewById(R.id.chatSendButton).performClick();
        // A send clears the input, and the message is appended locally at once, so the count goes
        // from the two history items to 3.
        assertEquals("", input.getText().toString());
        assertEquals(3, ChatActivity.chatList.getAdapter().getCount());
        // The payload u2 receives is a JSONObject with sender and message keys.
        JSONObject got = (JSONObject) toBen.poll(10, TimeUnit.SECONDS);
        assertEquals("u1", got.getString("sender"));
        assertEquals("Meet at the coffee stand?", got.getString("message"));
        assertEquals("Meet at the coffee stand?", MainActivity.databaseHelper.getDiscussion("u2").lastMessage);
        // The server's dump shows the message was stored there, not only forwarded to u2.
        assertTrue(server.dump().contains("Meet at the coffee stand?"));
    }

    @Test
    public void liveMessageGoesIntoTheOpenChatWithoutMarkingItUnread() throws Exception {
        openChatWithBen();
        benSends("On my way");
        // Because the chat with u2 is open, the message is appended to the visible list as the
        // third item.
        assertTrue(AppDriver.idleUntil(() -> ChatActivity.chatList.getAdapter().getCount() == 3, 10000));
        assertEquals("On my way", ChatActivity.messages.get(2).body);
        // An open chat keeps the discussion marked read even though a new message arrived.
        assertEquals("false", MainActivity.databaseHelper.getDiscussion("u2").unread);
        assertEquals("On my way", MainActivity.databaseHelper.getDiscussion("u2").lastMessage);
    }

    @Test
    public void shareOwnPhoneNumberAndEmailIntoTheChat() throws Exception {
        ChatActivity chat = openChatWithBen();
        // The share button asks which contact detail to send. Confirm sends the user's phone
        // number, cancel sends the e-mail address, and each is sent as a chat message.
        chat.findViewById(R.id.chatShareButton2).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("What should be shared with \nBen Okafor ?"));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("+351 910 000 001", ((JSONObject) toBen.poll(10, TimeUnit.SECONDS)).getString("message"));
        chat.findViewById(R.id.chatShareButton2).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals("ana.ferreira@example.com", ((JSONObject) toBen.poll(10, TimeUnit.SECONDS)).getString("message"));
        // Two history items plus the two shared details make 4, with the e-mail being the last one
        // stored.
        assertEquals(4, ChatActivity.chatList.getAdapter().getCount());
        assertEquals("ana.ferreira@example.com", MainActivity.databaseHelper.getLastMessage("u2"));
    }

    @Test
    public void viewProfileOfTheChatPartnerOpensItsCard() throws Exception {
        ChatActivity chat = openChatWithBen();
        chat.findViewById(R.id.chatShowMenu).performClick();
        // The chat menu is a PopupMenu, so the latest one shown is read from its shadow.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("View profile", menu.getMenu().getItem(0).getTitle().toString());
        // The item is chosen by calling the menu's click listener directly instead of clicking a
        // view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(FavoriteSingle.class.getName(), next.getComponent().getClassName());
        // Extras are strings: fromChat is the text "true", and userJSON carries the partner as
        // JSON with id u2.
        assertEquals("true", next.getStringExtra("fromChat"));
        assertEquals("u2", new JSONObject(next.getStringExtra("userJSON")).getString("id"));
        Activity profile = AppDriver.open(next);
        // The condition is never true, so this only runs the looper for 300 ms and lets the
        // profile card finish filling its views.
        AppDriver.idleUntil(() -> false, 300);
        assertTrue(AppDriver.visibleTexts(profile.getWindow().getDecorView()).contains("Ben Okafor"));
        // When the card is opened from a chat, its send-message button stays hidden.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.shortCardSendMessage).getVisibility());
    }

    @Test
    public void messagesInTheBackgroundAreNotifiedUnlessTurnedOffInSettings() throws Exception {
        // A non-interactive screen makes the app treat incoming messages as arriving in the
        // background.
        shadowOf((PowerManager) main.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        benSends("Are you there?");
        assertTrue(arrived("Are you there?"));
        // The app posts its message notification with id 1, and the content intent's action
        // "message" identifies it.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("You've got a new message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("message", shadowOf(notification.contentIntent).getSavedIntent().getAction());
        // Clearing first makes the later null check mean that no new notification was posted, not
        // merely that the old one remains.
        notifications.cancelAll();
        // The messages setting is stored as the text "false"; with it the same arrival posts
        // nothing.
        Mirinex.saveString(main, "settings_messages", "false");
        benSends("Hello?");
        assertTrue(arrived("Hello?"));
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void onlyTheFirstReplyAsksForARatingAndARepeatedMessageIsDropped() throws Exception {
        benSends("Hi Ana");
        assertTrue(arrived("Hi Ana"));
        // The first message received from u2 brings up a "Rate Us" dialog.
        SweetAlertDialog rate = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(rate.getWindow().getDecorView()).contains("Rate Us"));
        rate.dismiss();
        // An identical repeat is sent before a different message. Waiting for the later one gives
        // the repeat time to be handled first.
        benSends("Hi Ana");
        benSends("Still there?");
        assertTrue(arrived("Still there?"));
        // The same dialog object is still the latest, so neither later message asked for a rating
        // again.
        assertSame(rate, ShadowDialog.getLatestDialog());
        android.database.Cursor rows = MainActivity.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT body FROM messages WHERE discussionID = ?", new String[] {"u2"});
        // Exactly two rows for u2 are stored, the first message and the later different one, so
        // the repeat was not stored.
        assertEquals(2, rows.getCount());
    }

    @Test
    public void leavingAndReopeningAChatKeepsItAndDoesNotRepeatItsHistory() throws Exception {
        ChatActivity chat = openChatWithBen();
        chat.findViewById(R.id.chatBackButton).performClick();
        // Back finishes the chat, but a discussion with messages stays stored.
        assertTrue(chat.isFinishing());
        assertNotNull(MainActivity.databaseHelper.getDiscussion("u2"));
        // Reopening with the same intent must show only the two history items.
        AppDriver.open(chat.getIntent());
        assertEquals(2, ChatActivity.chatList.getAdapter().getCount());
        // For 3 s the count never leaves 2, so no second copy of the history arrives later.
        assertFalse(AppDriver.idleUntil(() -> ChatActivity.chatList.getAdapter().getCount() != 2, 3000));
    }

    @Test
    public void aMessageWithoutATimeIsListedOnceWhenTheChatIsReopened() throws Exception {
        server.stop(); // Ben's first message comes without a time
        // MainScreenTest.startServer lets the test change the seed before serving it; here message
        // 0 loses its time.
        server = MainScreenTest.startServer(seed -> seed.getJSONArray("messages").getJSONObject(0).put("timestamp", JSONObject.NULL)); // "…the summit?"
        ChatActivity chat = openChatWithBen();
        chat.findViewById(R.id.chatBackButton).performClick();
        AppDriver.open(chat.getIntent());
        // The message without a time must still appear only once after the chat is reopened.
        assertFalse(AppDriver.idleUntil(() -> ChatActivity.chatList.getAdapter().getCount() != 2, 3000));
    }

    @Test
    public void emptyInputIsNotSentAndAChatLeftEmptyIsDropped() throws Exception {
        // A discussion with no messages at all, stored locally only.
        MainActivity.databaseHelper.saveDiscussion(new Discussion("u5", "Eva", "Novak", "", "", "", "false"));
        // The chat is opened directly with the id and fullname extras that the conversations list
        // would pass.
        ChatActivity chat = (ChatActivity) AppDriver.open(new Intent(main, ChatActivity.class)
                .putExtra("id", "u5").putExtra("fullname", "Eva Novak"));
        // Runs the looper for 500 ms so the chat finishes loading its empty history.
        AppDriver.idleUntil(() -> false, 500);
        chat.findViewById(R.id.chatSendButton).performClick();
        // Send with an empty input adds nothing to the list and nothing reaches u2 within 300 ms.
        assertEquals(0, ChatActivity.chatList.getAdapter().getCount());
        assertNull(toBen.poll(300, TimeUnit.MILLISECONDS));
        assertNotNull(MainActivity.databaseHelper.getDiscussion("u5"));
        chat.findViewById(R.id.chatBackButton).performClick();
        assertTrue(chat.isFinishing());
        // Leaving a chat that still has no messages deletes its discussion. The server dump has no
        // record addressed to u5, so nothing was sent there either.
        assertNull(MainActivity.databaseHelper.getDiscussion("u5"));
        assertFalse(server.dump().contains("\"to\":\"u5\""));
    }
}

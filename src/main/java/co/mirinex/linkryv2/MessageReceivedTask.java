/*
 * Handles one incoming chat message payload with sender, message and timestamp keys. It drops a
 * repeat of the sender's last stored text unless 10 s or more have passed. Otherwise it may raise
 * a notification and a first-reply rating prompt, stores the message, updates the discussion and
 * refreshes whichever chat screens are showing. When any of that meets a null, it fetches the
 * sender from the API instead and leaves the rest to ChatMessageResponseListener. A missing
 * payload key ends the run.
 */
package co.mirinex.linkryv2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.R;
import co.mirinex.model.Discussion;
import co.mirinex.model.ChatMessage;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageReceivedTask implements Runnable {
    /**
     * Supplies the activity whose power service tells whether the screen is on; most other state
     * is read from static fields of MainActivity, ChatActivity and ConversationsActivity.
     */
    final ChatEventListener host;
    private JSONObject payload;

    MessageReceivedTask(ChatEventListener host, JSONObject payload) {
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            new StringBuilder("New chat message from ").append(this.payload.getString("sender")).append(" @ ").append(this.payload.getString("timestamp"));
            Mirinex.doNothing();
            Mirinex.doNothing();
            String lastMessageQuery = "SELECT  * FROM messages WHERE discussionID = ? ORDER BY created DESC LIMIT 1";
            // The newest stored message in this sender's discussion gives the reference time.
            // Column 2 is read as its date string, and with no row the empty string is parsed.
            Cursor cursor = MainActivity.databaseHelper.getWritableDatabase().rawQuery(lastMessageQuery, new String[]{this.payload.getString("sender")});
            String oldMessageDateString = "";
            if (cursor.moveToFirst()) {
                oldMessageDateString = cursor.getString(2);
            }
            cursor.close();
            Date oldMessageDate = MainActivity.parseDate(oldMessageDateString, "dd-M-yyyy HH:mm:ss");
            // Now is formatted and reparsed with the same pattern, so both dates have whole-second
            // precision before they are compared.
            Date currentDate = MainActivity.parseDate(new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date()), "dd-M-yyyy HH:mm:ss");
            // keeps the default of 20 seconds when a date could not be parsed
            long secondsDifference = 20;
            try {
                // A null date makes this throw NullPointerException, leaving the 20 s default,
                // which counts as timed out.
                secondsDifference = TimeUnit.MILLISECONDS.toSeconds(currentDate.getTime() - oldMessageDate.getTime());
            } catch (NullPointerException e) {
            }
            new StringBuilder("difference in seconds ").append(secondsDifference);
            Mirinex.doNothing();
            boolean timedOut = secondsDifference >= 10;
            // A message is handled when its text differs from the last stored one or the gap is at
            // least 10 s; the same text again after 5 s is dropped, and after 12 s it is kept.
            if (!MainActivity.databaseHelper.getLastMessage(this.payload.getString("sender")).equals(this.payload.getString("message")) || timedOut) {

                // A notification is raised only when the messages setting is not "false" and
                // either the screen is off or the app is not in the foreground. Id 1 makes each
                // new notification replace the last.
                if ((!((PowerManager) this.host.activity.getSystemService(Context.POWER_SERVICE)).isScreenOn() && !Mirinex.getString(MainActivity.context, "settings_messages").equals("false")) || (!MainActivity.isAppForeground(MainActivity.context) && !Mirinex.getString(MainActivity.context, "settings_messages").equals("false"))) {
                    Mirinex.doNothing();
                    Intent notifIntent = new Intent(MainActivity.context, MainActivity.class);
                    notifIntent.setAction("message");
                    PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.context, 0, notifIntent, 0);
                    android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(MainActivity.context).setContentTitle("You've got a new message").setSmallIcon(R.drawable.icon_notifs).setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText("New message.")).setContentText("").setAutoCancel(true).setSound(Uri.parse("android.resource://" + MainActivity.context.getPackageName() + "/" + R.raw.notification)).setVibrate(new long[]{0, 100, 100});
                    builder.setContentIntent(pendingIntent);
                    ((NotificationManager) MainActivity.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
                }
                try {

                    String replyQuery = "SELECT * FROM messages WHERE discussionID=? AND byUser=\"false\" limit 1";
                    Cursor replies = MainActivity.databaseHelper.getWritableDatabase().rawQuery(replyQuery, new String[]{this.payload.getString("sender")});
                    // No stored message from the other side means this is the first reply. The
                    // check runs before saveMessage, which would otherwise make the new message
                    // count.
                    boolean firstReply = !replies.moveToFirst();
                    replies.close();
                    if (firstReply) {
                        MainActivity.mixpanel.track("Got a response", null);
                        SweetAlertDialog dialog = new SweetAlertDialog(MainActivity.context, SweetAlertDialog.NORMAL_TYPE);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitleText("Rate Us").setContentText("If you enjoy using Mirinex, would you mind taking a moment to rate it ?").setCancelText("Later").setConfirmText("Rate Now").setConfirmClickListener(new RateNowClickListener(this));
                        dialog.show();
                    }
                    // ChatMessage carries the message: body holds the text and discussionId holds the
                    // sender.
                    ChatMessage message = new ChatMessage();
                    message.body = this.payload.getString("message");
                    message.byUser = "false";
                    message.discussionId = this.payload.getString("sender");
                    // Joda's DateTime parses the payload timestamp, and it is stored in the app's
                    // date pattern with milliseconds.
                    message.createdAt = new DateTime(this.payload.getString("timestamp")).toString("dd-M-yyyy HH:mm:ss.SSS");
                    MainActivity.databaseHelper.saveMessage(message);

                    Discussion discussion = MainActivity.databaseHelper.getDiscussion(this.payload.getString("sender"));
                    discussion.lastMessage = this.payload.getString("message");
                    MainActivity.databaseHelper.updateDiscussion(discussion);
                    // If the open chat belongs to this sender, the message is appended and the
                    // list scrolls to it; otherwise the badge shows and the discussion is marked
                    // unread.
                    if (!ChatActivity.isActive || !ChatActivity.chatId.equals(this.payload.getString("sender"))) {
                        MainActivity.notifTextView.setVisibility(View.VISIBLE);
                        MainActivity.databaseHelper.markDiscussionUnread(this.payload.getString("sender"));
                    } else {
                        ChatActivity.messages.add(message);
                        ChatActivity.chatAdapter.notifyDataSetInvalidated();
                        ChatActivity.chatList.setSelection(ChatActivity.messages.size() - 1);
                    }
                    if (ConversationsActivity.isVisible) {
                        ConversationsActivity.loadDiscussions();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException in the block above sends handling to a GET of
                    // appusers/<sender>, whose listener gets the text, sender and timestamp to
                    // finish the work.
                    MainActivity mainActivity = this.host.activity;
                    String sender = this.payload.getString("sender");
                    String messageText = this.payload.getString("message");
                    String timestamp = this.payload.getString("timestamp");
                    String url = Mirinex.apiUrl + "appusers/" + sender;
                    SenderTokenRequest request = new SenderTokenRequest(mainActivity, Request.Method.GET, url, null, new ChatMessageResponseListener(
                            mainActivity, messageText, sender, timestamp), new SenderErrorListener(mainActivity));

                    // Adding request to request queue
                    Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");
                }
            }
        } catch (JSONException e) {
            // A missing sender, message or timestamp key abandons the message here.
            new StringBuilder("Exception ").append(e.getMessage());
            Mirinex.doNothing();
        }
    }
}

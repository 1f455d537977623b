package co.mirinex.linkryv2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.model.Discussion;
import co.mirinex.model.ChatMessage;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;

//==========================================================================================
/* CHAT Activity
 * Each chat only on click from the Conversations List
 * 
 * 
 */
public class ChatActivity extends android.support.v4.app.FragmentActivity {

  
  // -----------------------------------------------------------------------
  // Variables

  Context                           context;
  /**
   * True only between onStart and onStop. Being static, it reflects the most recently started or
   * stopped chat screen.
   */
  public static boolean             isActive = false;
  public static ListView            chatList;
  public static ArrayList<ChatMessage> messages;
  public static ChatMessageAdapter  chatAdapter;
  // print time/date of last message received
  RelativeTimeTextView              timeAgoView;
  TextView                          showMenuButton;
  TextView                          messageView;
  EditText                          messageInput;
  Typeface                          lightTypeface;
  private TextView                   backButton, shareIcon, shareTextButton, sendButton, titleView;
  private Typeface                   iconTypeface, materialTypeface;
  JSONArray                         messagesJson;
  /**
   * Static, so it holds the id of the most recently created chat. sendMessage and onBackPressed
   * use it.
   */
  public static String              chatId;
  Bundle                            extras;
  
  int loadedCount = 0;

  // -----------------------------------------------------------------------
  // Methods

  // Parses a date with the given format, null when there is no date
  static Date parseDate(String date, String dateFormat) {
    Date parsed;
    if (date == null) {
      parsed = null;
    }
    else {
      ParsePosition pos = new ParsePosition(0);
      parsed = new SimpleDateFormat(dateFormat).parse(date, pos);
    }
    return parsed;
  }

  // Sends the typed message through the socket and stores it locally
  static void sendMessage(ChatActivity activity) {
    // Empty input is ignored. Whitespace-only text is still sent.
    if (activity.messageInput.getText().toString().length() != 0) {
      String text = activity.messageInput.getText().toString();
      activity.messageInput.setText("");
      messages.add(new ChatMessage(text, true, "d"));
      // The list is redrawn and scrolled to the new last message before the message is emitted and
      // stored.
      chatAdapter.notifyDataSetInvalidated();
      chatList.setSelection(messages.size() - 1);
      MainActivity.socket.emit("chat message", text, MainActivity.userId, chatId);
      MainActivity.databaseHelper.saveMessage(new ChatMessage(text, true, chatId));
      Discussion discussion = MainActivity.databaseHelper.getDiscussion(chatId);
      discussion.lastMessage = text;
      MainActivity.databaseHelper.updateDiscussion(discussion);
      try {
        // A missing "fromCard" extra makes getString return null, and the NPE is caught. Only the
        // exact value "true" tracks the hello event.
        if (activity.extras.getString("fromCard").equals("true"))
          MainActivity.mixpanel.track("Said Hello!", null);
      }
      catch (java.lang.NullPointerException npe) {

      }
      MainActivity.mixpanel.track("Sent a chat message.", null);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    context = this;

    // get the id parameter to identify the contact of this chat
    extras = getIntent().getExtras();
    // The launching intent must carry an "id" extra, or this line throws.
    chatId = extras.get("id").toString();

    // find buttons
    backButton = (TextView) findViewById(R.id.chatBackButton);
    backButton.setOnClickListener(new ChatBackClickListener(this));

    titleView = (TextView) findViewById(R.id.chatTitle);
    titleView.setOnClickListener(new ChatTitleClickListener(this));

    sendButton = (TextView) findViewById(R.id.chatSendButton);
    shareIcon = (TextView) findViewById(R.id.chatShareButton);
    shareTextButton = (TextView) findViewById(R.id.chatShareButton2);

    showMenuButton = (TextView) findViewById(R.id.chatShowMenu);
    messageInput = (EditText) findViewById(R.id.chatEditText);

    // set labels
    titleView.setText(extras.getString("fullname"));

    // set fonts
    lightTypeface = FontLoader.loadTypeface(context, "Exo-Light");

    iconTypeface = FontLoader.loadTypeface(this, "fontawesome-webfont");
    materialTypeface = FontLoader.loadTypeface(this, "material");
    backButton.setTypeface(iconTypeface);
    titleView.setTypeface(lightTypeface);
    sendButton.setTypeface(materialTypeface);
    messageInput.setTypeface(lightTypeface);
    shareIcon.setTypeface(iconTypeface);
    shareTextButton.setTypeface(iconTypeface);
    showMenuButton.setTypeface(iconTypeface);

    shareTextButton.setOnClickListener(new ShareOptionsClickListener(this));
    sendButton.setOnClickListener(new ChatSendClickListener(this));
    showMenuButton.setOnClickListener(new ChatPopupClickListener(this));

    // load the stored messages of this chat
    loadMessages();

    // Create an adapter for each item in the list
    chatAdapter = new ChatMessageAdapter(this, messages);

    chatList = (ListView) findViewById(R.id.chatList);
    chatList.setAdapter(chatAdapter);
    chatList.setOnItemClickListener(new MessageItemClickListener(this));
    chatList.setOnItemLongClickListener(new MessageItemLongClickListener(this));

    // Automatically jump to the bottom		
    chatList.setSelection(messages.size() - 1);

    // unreadDiscussions may not exist yet if the conversations screen never ran. That NPE is
    // ignored.
    try {
      // this chat is no longer unread
      if (ConversationsActivity.unreadDiscussions.contains(chatId))
        ConversationsActivity.unreadDiscussions.remove(ConversationsActivity.unreadDiscussions
            .indexOf(chatId));
    }
    catch (java.lang.NullPointerException nullEx) {

    }

    // request the discussion from the server
    String chatUrl = Mirinex.apiUrl + "messages/discussion?id1=" + Mirinex.userId + "&id2=" + chatId;

    Mirinex.doNothing();

    ChatLoadRequest jsonObjectRequest = new ChatLoadRequest(this, Request.Method.GET,
        chatUrl, null, new ChatLoadResponse(this),
        new ChatLoadError(this));

    Mirinex.getInstance().addToRequestQueue(jsonObjectRequest, "json_obj_req");
  }

  // -----------------------------------------------------------------------
  // Methods

  // Loads the stored messages of this chat sorted by date
  private void loadMessages() {
    try {
      messages = MainActivity.databaseHelper.getMessages(chatId);
      // The stored messages are sorted by date before the adapter shows them.
      Collections.sort(messages, new MessageDateComparator(this));
    }
    catch (java.lang.NullPointerException npe) {
      // If the database or its result is null, the chat starts with an empty list.
      messages = new ArrayList<ChatMessage>();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    isActive = true;
  }

  @Override
  public void onStop() {
    super.onStop();
    isActive = false;
  }

  @Override
  public void onBackPressed() {
    // The transition is set right after finishing so that it applies to this exit.
    super.onBackPressed();

    // transition
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

    // A chat with no messages is deleted on leaving, so blank discussions do not stay in the list.
    // A null messages list is ignored.
    try {
      // if there are no messages at all then delete this discussion from
      // the list of chats and avoid showing blank ones
      if (messages.size() == 0)
        MainActivity.databaseHelper.deleteDiscussion(MainActivity.databaseHelper.getDiscussion(chatId));
    }
    catch (java.lang.NullPointerException npe) {

    }
  }

}

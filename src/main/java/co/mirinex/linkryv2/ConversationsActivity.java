/*
 * Shows the user's discussions from the local discussions table in a list and asks the server for
 * the current list when the screen is created. The static loadDiscussions reads every row, sorts
 * the rows with ConversationDateComparator and puts a fresh ConversationsAdapter on the list. It
 * runs from onCreate, from every onResume and for any other caller of the static method. Most
 * fields are static, so the list, adapter, fonts and context outlive one instance and can be
 * reached without it. onResume also shows or hides MainActivity's notification badge from the
 * unread count.
 */
package co.mirinex.linkryv2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.model.Discussion;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;

public class ConversationsActivity extends Activity {

    private static TextView backButton;
    private static TextView titleView;

    private static ListView conversationsList;

    static CircularImageView avatarView;
    static TextView titleLabel;
    static TextView lastMessageLabel;
    static TextView nameLabel;
    static RelativeTimeTextView relativeTimeView;

    /**
     * True between onStart and onStop; public and static so other classes can tell whether this
     * screen is showing.
     */
    public static boolean isVisible;
    /**
     * Replaced by an empty list on each onCreate; onResume reads only its size.
     */
    public static ArrayList unreadDiscussions;

    static Typeface lightFont;

    private static Typeface iconFont;

    static JSONArray jsonDiscussions;

    static ArrayList<Discussion> discussions;
    static ConversationsAdapter discussionAdapter;
    static boolean hasNewDiscussions = false;
    /**
     * Set to this in onCreate before the fonts load, so it refers to the last created instance.
     */
    static Context context;

    // Parses the text with the given pattern, null when there is no text
    static Date parseDate(String text, String pattern)
    {
        Date date;
        if (text == null) {
            date = null;
        } else {
            // SimpleDateFormat.parse with a ParsePosition returns null instead of throwing when
            // the text doesn't match, so unparseable text also gives null; any text after the
            // matched part is ignored.
            ParsePosition position = new ParsePosition(0);
            date = new SimpleDateFormat(pattern).parse(text, position);
        }
        return date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);

        // Must be set before FontLoader.loadFont(context, ...) below, which uses it.
        context = this;

        ActivityHelper.setup(this);

        // A new empty list each time the activity is created, so unread entries from an earlier
        // instance are dropped.
        unreadDiscussions = new ArrayList();

        conversationsList = (ListView)findViewById(R.id.conversationsList);

        backButton = (TextView)findViewById(R.id.conversationsBackButton);
        backButton.setOnClickListener(new ConversationsBackClickListener(this));

        titleView = (TextView)findViewById(R.id.conversationsTitle);
        titleView.setOnClickListener(new ConversationsCloseClickListener(this));

        lightFont = FontLoader.loadFont(context, "Exo-Light");
        iconFont = FontLoader.loadFont(this, "fontawesome-webfont");

        backButton.setTypeface(iconFont);
        titleView.setTypeface(lightFont);

        // Fills the list from the stored rows at once; the server request is queued only
        // afterwards.
        loadDiscussions();

        // For example, a userId of 42 gives apiUrl + "connections/discussions?id=42".
        String url = Mirinex.apiUrl + "connections/discussions?id=" + Mirinex.userId;
        Mirinex.doNothing();

        // A GET with no body; the response and error listeners both receive this activity.
        ConversationsRequest req = new ConversationsRequest(this, Request.Method.GET, url, null, new ConversationsResponseListener(this), new ConversationsErrorListener(this));

        Mirinex.getInstance().addToRequestQueue(req, "json_obj_req");
    }

    /**
     * Rebuilds the list from the discussions table and attaches a new adapter on every call. Needs
     * conversationsList from onCreate and MainActivity.databaseHelper to be set
     */
    public static void loadDiscussions() {

        DatabaseHelper database = MainActivity.databaseHelper;

        ArrayList loaded = new ArrayList();

        String selectQuery = "SELECT  * FROM discussions ORDER BY lastReceived DESC";

        SQLiteDatabase db = database.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and leaves an empty list, so the adapter shows no rows.
        if (cursor.moveToFirst()) {
            do {

                co.mirinex.model.Discussion discussion = new co.mirinex.model.Discussion();

                // Columns are read by position, so the table must keep this order of 11 columns,
                // from id through userId
                discussion.id = cursor.getString(0);
                discussion.firstName = cursor.getString(1);
                discussion.lastName = cursor.getString(2);
                discussion.pictureUrl = cursor.getString(3);
                discussion.company = cursor.getString(4);
                discussion.title = cursor.getString(5);
                discussion.createdAt = cursor.getString(6);
                discussion.unread = cursor.getString(7);
                discussion.lastReceivedAt = cursor.getString(8);
                discussion.lastMessage = cursor.getString(9);
                discussion.userId = cursor.getString(10);

                loaded.add(discussion);

            } while (cursor.moveToNext());
        }
        cursor.close();

        discussions = loaded;

        // The comparator decides the final order; Collections.sort is stable, so rows it ranks
        // equal keep the lastReceived DESC order of the query.
        Collections.sort(discussions, new ConversationDateComparator());

        // A new adapter over the new list replaces the old one on every call.
        discussionAdapter = new ConversationsAdapter(discussions);

        conversationsList.setAdapter(discussionAdapter);

        conversationsList.setOnItemClickListener(new ConversationItemClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();

        new StringBuilder("Unread discussions ").append(unreadDiscussions.size());
        Mirinex.doNothing();

        // Zero unread hides MainActivity.notifTextView and any other count shows it;
        // MainActivity's static view must already be set.
        if(unreadDiscussions.size() == 0)
            MainActivity.notifTextView.setVisibility(View.INVISIBLE);
        else
            MainActivity.notifTextView.setVisibility(View.VISIBLE);

        Mirinex.doNothing();
        // Reloads from the table on each return to the screen, so rows written while it was hidden
        // appear.
        loadDiscussions();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the reverse slide replaces the default closing
        // animation.
        overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        isVisible = false;
    }
}

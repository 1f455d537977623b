/*
 * Builds a scrolling feed of one event's updates. The header comes from the fragment arguments,
 * the rows come from updates stored in the local database, and the rows are redrawn once the
 * server's newest list is handed to onUpdatesReceived. onCreateView first stores the arguments,
 * context, database helper and fonts in static fields. It then draws the feed from the database
 * with updatesJson cleared, so no vote counts show, and requests both the newest updates and the
 * event itself. onUpdatesReceived saves each received update, builds a vote list sorted like the
 * rows, deletes stored updates the server no longer lists, and redraws. Because all of this state
 * is static, refreshFeed and fetchUpdates can be called from elsewhere, but they return early
 * until eventId has been set.
 */
package co.mirinex.fragments.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.EventUpdate;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.ObservableScrollView;
import co.mirinex.tools.ScrollListener;

import com.android.volley.Request.Method;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Fragment that creates feed of updates of a certain event
* 
*/
public final class EventFeedFragment extends Fragment implements ScrollListener {

    /**
     * Shared by the static methods for reading, saving and deleting stored updates; replaced with
     * a new helper each time onCreateView runs.
     */
    static DatabaseHelper updateDatabase;
    /** Event id, needed for server operations */
    public static String eventId;
    /** Organization which owns the event */
    public static String organization;
    /** Context of the fragment */
    static Context context;
    /**
     * Taken from the "start_date" argument and parsed with Joda's DateTime string constructor, so
     * it must be in an ISO 8601 form or the badge cannot be built.
     */
    private static String startDate;
    // Different typefaces needed for the fragemnt
    /** Typeface used for texts */
    private static Typeface exoLightFont;
    /** Typeface containing some icons */
    private static Typeface awesomeFont;

    /**
     * Arguments of the most recent view. populateUpdates reads the event ID, title and picture
     * from here, so this must be set before any feed is drawn.
     */
    private static Bundle arguments = null;

    /** Typeface containing some icons */
    private static Typeface iconFont;
    /** Flag used to check if the fragment is currently visible */
    public static boolean visible = false;

    // Layouts used by the fragment
    private static LinearLayout feedContainer;

    private static LinearLayout choicesContainer;

    // UI components used by the fragment
    private TextView locationText;
    private TextView dateText;

    private CircularImageView pictureView;

    private ImageView headerImage;

    // List containing all updates needed for displaying in the feed
    private static ArrayList<EventUpdate> updates;
    // List containing the vote counts of the updates
    private static ArrayList<EventUpdate> votes;
    /**
     * Raw "Updates" array of the last server reply. Besides being parsed, whether it is non-null
     * decides if rows show vote counts.
     */
    private static JSONArray updatesJson;
    private ObservableScrollView scrollView;

    /**
     * Basic constructor for the fragment
     */
    public EventFeedFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters here: context, arguments, database, fonts and eventId are all filled before
     * populateUpdates and fetchUpdates run, because both read these static fields.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_event_feed, container, false);
        updateDatabase = new DatabaseHelper(getActivity());

        // Static so that row building and UpdateClickListener can reach the hosting activity
        // without a fragment instance.
        context = getActivity();

        // Arguments pass through from previous activity
        arguments = getArguments();
        // Setup the header (action bar)
        Events.eventsTitle.setText(this.arguments.getString("title"));
        this.locationText = (TextView) view.findViewById(R.id.eventOrganizer);
        this.locationText.setText(this.arguments.getString("location"));
        // Getting different fonts for the view
        exoLightFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
        // awesomeFont draws the checked marker and the update_answered prefix on answered choices,
        // and iconFont draws the satisfaction faces; both must be loaded before populateUpdates
        // runs.
        awesomeFont = FontLoader.getTypeface(getActivity(), "fontawesome-webfont");
        iconFont = FontLoader.getTypeface(getActivity(), "icons");

        this.locationText.setTypeface(exoLightFont);
        feedContainer = (LinearLayout) view.findViewById(R.id.eventFeedLL);
        this.scrollView = (ObservableScrollView) view.findViewById(R.id.eventFeedOSV);
        // Scroll events come back through onScrollChanged, which moves the bottom bar of Events.
        this.scrollView.setScrollListener(this);

        this.pictureView = (CircularImageView) view.findViewById(R.id.eventPicture);
        // The same "picture" URL is reused for every row's header picture in populateUpdates.
        Picasso.with(context).load(this.arguments.getString("picture")).into(this.pictureView);

        // This is the static field that fetchUpdates and refreshFeed check; both return early
        // until this line has run once.
        eventId = this.arguments.getString("ID");
        organization = this.arguments.getString("organization");
        startDate = this.arguments.getString("start_date");
        this.headerImage = (ImageView) view.findViewById(R.id.eventHeaderImage);
        Picasso.with(context)
                .load(context.getResources().getString(R.string.iu_url) + "getBanner/" + eventId + ".jpg")
                .into(this.headerImage);
        this.dateText = (TextView) view.findViewById(R.id.eventDate);
        // Two-line date badge: the upper-cased short month name in the default locale, then the
        // day of month with no leading zero, so a start on the seventh shows just "7" on the
        // second line.
        DateTime t = new DateTime(startDate);
        String textToSet = t.toString("MMM").toUpperCase() + "\n" + t.toString("d");
        Spannable spanText = new SpannableString(textToSet);
        // Both spans run from the newline to the end, so only the day line is recoloured and
        // enlarged 1.5 times while the month keeps the view's own style.
        spanText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.mirinexGrayDarker)),
                textToSet.indexOf("\n"), textToSet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(1.5f), textToSet.indexOf("\n"), textToSet.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.dateText.setText(spanText);
        this.dateText.setTypeface(exoLightFont);
        // Populate updates and then asynchronously update them
        updatesJson = null; // vote counts wait for this event's reply
        populateUpdates();
        // Must come after eventId is assigned above, or its null guard would skip the request.
        fetchUpdates();
        // Request JSON from the server
        String url = Mirinex.apiUrl + "events/" + Events.eventId;
        // This request is built from Events.eventId rather than this class's eventId, and it
        // receives this fragment along with its own listener and error listener.
        GetEventRequest jsonObjReq = new GetEventRequest(this, Method.GET, url, null,
                new EventJsonListener(this), new EventJsonErrorListener(this)
        );
        // Add the request to the RequestQueue
        Mirinex.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        return view;

    }

    /**
     * Method used to populate updates, it parses them and shows them in an orderly manner
     */
    private static void populateUpdates() {
        // Rebuilds the feed from scratch: clears the container, reloads this event's updates from
        // the database, sorts them with UpdateDateComparator and inflates one row per update. Each
        // row is inserted at index 0, so the last update in sorted order ends up at the top.
        feedContainer.removeAllViews();
        updates = new ArrayList<EventUpdate>();
        // The empty list created on the line above is replaced at once by the database result, so
        // updates points to a fresh list on every redraw; that list is the one each row's click
        // listener keeps.
        updates =
                updateDatabase.getEventUpdates(EventFeedFragment.arguments.getString("ID"));
        // votes is sorted with the same comparator in onUpdatesReceived, so position i here and in
        // votes refer to the same update only when both lists hold the same updates.
        Collections.sort(updates, new UpdateDateComparator());
        int count = updates.size();
        for (int i = 0; i < count; i++) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = li.inflate(R.layout.component_events_single_update, null, false);
            // Add the view to the feed
            // choicesContainer is static but reassigned for every row, so it always refers to the
            // choices layout of the row being built.
            choicesContainer = (LinearLayout) v.findViewById(R.id.choicesLL);
            TextView updateBody = (TextView) v.findViewById(R.id.updateBody);
            TextView title = (TextView) v.findViewById(R.id.headerTitle);
            RelativeTimeTextView timeAgo = (RelativeTimeTextView) v.findViewById(R.id.headerTimeAgo);
            CircularImageView picture = (CircularImageView) v.findViewById(R.id.headerPicture);
            TextView votesTextView = (TextView) v.findViewById(R.id.votesCount);
            // Setting fonts for texts
            updateBody.setTypeface(exoLightFont, Typeface.BOLD);
            title.setTypeface(exoLightFont);
            timeAgo.setTypeface(exoLightFont);
            votesTextView.setTypeface(exoLightFont);
            // Adding data to view

            updateBody.setText(updates.get(i).body);
            // Every row shows the event's own title and picture from the arguments, not per-update
            // data.
            title.setText(arguments.getString("title"));
            Picasso.with(context).load(arguments.getString("picture")).into(picture);
            // The stored timestamp string is parsed by Joda and handed over as milliseconds, which
            // the view shows relative to the current time.
            timeAgo.setReferenceTime(new DateTime(updates.get(i).timestamp)
                    .getMillis());

            // Setup for image questions
            if (updates.get(i).withImages.equals("true")) {
                // Image-choice rows get a vote count, then up to three picture choices with the
                // answered ones first, then a "+N" tile.
                votesTextView.setVisibility(View.VISIBLE);
                try {

                    // updatesJson stays null until this view's first server response arrives. So the
                    // first pass, drawn from the database alone, shows no vote counts.
                    if (updatesJson != null) {
                        // votes is looked up by row position. When it holds fewer entries than
                        // there are stored updates, get throws and the empty catch below leaves
                        // the count text as inflated.
                        votesTextView.setText(votes.get(i).body + "\nvotes");
                        votesTextView.setGravity(Gravity.CENTER);

                    }
                } catch (IndexOutOfBoundsException e) {
                }
                // Picture choices sit side by side; text poll choices further down stack
                // vertically instead.
                choicesContainer.setOrientation(LinearLayout.HORIZONTAL);
                votesTextView.setPadding(0, 48, 0, 0);
                // Show the 3 most important choices and the ones that one
                // answered
                try {

                    // Parsing answers to update
                    JSONArray choices = new JSONArray(updates.get(i).choices);
                    int countElements = 0;
                    // Caps the plain-choice pass at the first three choices; four or more choices
                    // also get the "+N" tile below.
                    if (choices.length() > 3) {
                        countElements = 3;
                    } else {
                        countElements = choices.length();
                    }
                    /*
                     * Get if this update has already been answered
                     */
                    boolean isAnswered = Boolean.parseBoolean(updates.get(i).answered);
                    /* List containing things already added to the list */
                    List indexes = new ArrayList();
                    /* Fill the list with choices that have already been checked */
                    if (isAnswered) {
                        updates.get(i);
                        Mirinex.doNothing();
                        // answers holds a JSON array of the chosen choice titles, and a choice
                        // counts as answered when its title equals one of them.
                        JSONArray checked = new JSONArray(updates.get(i).answers);
                        for (int k = 0; k < checked.length(); k++) {
                            // Every answer is checked against every choice, so a title that
                            // appears twice among the choices is marked and recorded twice.
                            for (int l = 0; l < choices.length(); l++) {
                                // checked.get(k) may be any JSON value; toString turns numbers and
                                // strings alike into text comparable with the title.
                                if (checked.get(k).toString()
                                        .equals(choices.getJSONObject(l).getString("title"))) {
                                    Mirinex.doNothing();
                                    // Records the choice's position so the plain pass below skips
                                    // it. The int is boxed here and indexOf(k) boxes k the same
                                    // way, so Integer equality matches.
                                    indexes.add(l);
                                    View choiceView =
                                            li.inflate(
                                                    R.layout.component_events_feed_single_picture, null,
                                                    false
                                            );
                                    TextView choiceTitle = (TextView) choiceView.findViewById(R.id.choice);
                                    TextView checkedText = (TextView) choiceView
                                            .findViewById(R.id.checked);
                                    checkedText.setTypeface(awesomeFont);
                                    checkedText.setVisibility(View.VISIBLE);
                                    choiceTitle.setTypeface(exoLightFont);
                                    choiceTitle.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGreenDark));
                                    CircularImageView choiceImage =
                                            (CircularImageView) choiceView.findViewById(R.id.picture);
                                    choiceImage.setBorderColor(context.getResources().getColor(
                                            R.color.mirinexGreenDark));
                                    choiceImage.setBorderWidth(5);
                                    Picasso.with(context)
                                            .load(choices.getJSONObject(l).getString("image_url"))
                                            .into(choiceImage);
                                    choiceTitle.setText(choices.getJSONObject(l).getString("title"));
                                    // Answered picture choices also respect the three-view cap, so
                                    // with more than three answers only the first three found are
                                    // shown.
                                    if (choicesContainer.getChildCount() < 3) {
                                        choicesContainer.addView(choiceView);
                                    }

                                }
                            }
                        }
                    }
                    /* Fill the list with up to 3 options */
                    for (int k = 0; k < countElements; k++) {
                        /*
                         * Add the view only if it was not already added as checked
                         */
                        View choiceView =
                                li.inflate(
                                        R.layout.component_events_feed_single_picture, null, false
                                );
                        TextView choiceTitle = (TextView) choiceView.findViewById(R.id.choice);
                        choiceTitle.setTypeface(exoLightFont);
                        CircularImageView choiceImage =
                                (CircularImageView) choiceView.findViewById(R.id.picture);
                        Picasso.with(context)
                                .load(choices.getJSONObject(k).getString("image_url"))
                                .into(choiceImage);
                        choiceTitle.setText(choices.getJSONObject(k).getString("title"));
                        if (isAnswered) {
                            // Worked case: five choices with only index 4 answered give one
                            // answered view, then choices 0 and 1 fill the container to three,
                            // choice 2 is dropped, and a "+2" tile follows.
                            if (indexes.indexOf(k) == -1 && choicesContainer.getChildCount() < 3) {
                                choicesContainer.addView(choiceView);

                            }
                        } else {
                            if (choicesContainer.getChildCount() < 3) {
                                choicesContainer.addView(choiceView);

                            }
                        }

                    }
                    // The count tile is added without the cap check, so the container can end with
                    // four children.
                    if (choices.length() > 3) {
                        View choiceView =
                                li.inflate(R.layout.component_events_feed_single_count, null, false);
                        // Counts every choice past the third, even when some of those were already
                        // drawn as answered.
                        int countNumber = choices.length() - 3;
                        TextView choiceCount = (TextView) choiceView.findViewById(R.id.count);
                        TextView choiceMore = (TextView) choiceView.findViewById(R.id.more);
                        choiceMore.setTypeface(exoLightFont);
                        choiceCount.setText("+" + countNumber);
                        choiceCount.setTypeface(exoLightFont);
                        choicesContainer.addView(choiceView);

                    }

                } catch (JSONException e) {
                    // Do nothing
                }
            }

            // Setup for satisfaction questions
            else if (updates.get(i).satisfaction.equals("true")) {
                // Satisfaction rows get the vote count plus four face icons from the icon font,
                // laid out left to right from satisfaction_4 down to satisfaction_1.
                votesTextView.setVisibility(View.VISIBLE);
                try {
                    if (updatesJson != null) {
                        new StringBuilder("Count of votes :").append(votes.get(i).body);
                        Mirinex.doNothing();
                        votesTextView.setText(votes.get(i).body + "\nvotes");
                        votesTextView.setGravity(Gravity.CENTER);

                    }
                } catch (IndexOutOfBoundsException e) {
                }
                // Defining details for the views
                choicesContainer.setOrientation(LinearLayout.HORIZONTAL);
                votesTextView.setPadding(0, 35, 0, 0);

                // For loop that creates four emoji views for question
                for (int k = 0; k < 4; k++) {

                    // A new TextView for each face; the switch picks its string, the digit it is
                    // matched against in answers, and its highlight colour.
                    TextView choiceEmoji = new TextView(context);
                    switch (k) {
                        case 0:
                            choiceEmoji.setText(context.getResources().getString(
                                    R.string.satisfaction_4));
                            // Once the update is answered, a face keeps its colour only if the
                            // answers text contains its digit, and is greyed otherwise; unanswered
                            // updates show all four faces in colour.
                            if (updates.get(i).answered.equals("true")) {
                                // contains is a plain substring test on the stored answers text,
                                // so a digit anywhere in that text counts as a match.
                                if (!updates.get(i).answers.contains("4")) {
                                    choiceEmoji.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGray));
                                } else {
                                    choiceEmoji.setTextColor(Color.parseColor("#31DB7A"));
                                }

                            } else {
                                choiceEmoji.setTextColor(Color.parseColor("#31DB7A"));
                            }
                            choiceEmoji.setTypeface(iconFont);
                            choiceEmoji.setTextSize(60f);
                            choicesContainer.addView(choiceEmoji);

                            break;
                        case 1:
                            choiceEmoji.setText(context.getResources().getString(
                                    R.string.satisfaction_3));
                            if (updates.get(i).answered.equals("true")) {
                                if (!updates.get(i).answers.contains("3")) {
                                    choiceEmoji.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGray));
                                } else {
                                    choiceEmoji.setTextColor(Color.parseColor("#BCDC5D"));
                                }
                            } else {
                                choiceEmoji.setTextColor(Color.parseColor("#BCDC5D"));
                            }
                            choiceEmoji.setTypeface(iconFont);
                            choiceEmoji.setTextSize(60f);
                            choicesContainer.addView(choiceEmoji);
                            break;
                        case 2:
                            choiceEmoji.setText(context.getResources().getString(
                                    R.string.satisfaction_2));
                            if (updates.get(i).answered.equals("true")) {
                                if (!updates.get(i).answers.contains("2")) {
                                    choiceEmoji.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGray));
                                } else {
                                    choiceEmoji.setTextColor(Color.parseColor("#EDB35D"));
                                }

                            } else {
                                choiceEmoji.setTextColor(Color.parseColor("#EDB35D"));
                            }
                            choiceEmoji.setTypeface(iconFont);
                            choiceEmoji.setTextSize(60f);
                            choicesContainer.addView(choiceEmoji);

                            break;
                        // Reached only with k equal to 3, the last face, which is matched against
                        // the digit 1.
                        default:
                            choiceEmoji.setText(context.getResources().getString(
                                    R.string.satisfaction_1));
                            if (updates.get(i).answered.equals("true")) {
                                if (!updates.get(i).answers.contains("1")) {
                                    choiceEmoji.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGray));
                                } else {
                                    choiceEmoji.setTextColor(Color.parseColor("#FF5555"));
                                }

                            } else {
                                choiceEmoji.setTextColor(Color.parseColor("#FF5555"));
                            }

                            choiceEmoji.setTypeface(iconFont);
                            choiceEmoji.setTextSize(60f);
                            choicesContainer.addView(choiceEmoji);
                            break;
                    }

                }
            }
            // Setup for poll questions
            else if (updates.get(i).pollType.equals("poll") && updates.get(i).satisfaction.equals("false")
                    && updates.get(i).withImages.equals("false")) {
                // Text poll rows. An update whose pollType is "update", the default set in
                // onUpdatesReceived, and whose flags are false matches none of the three branches
                // and gets only its header, body and click listener.
                votesTextView.setVisibility(View.VISIBLE);
                try {

                    if (updatesJson != null) {
                        votesTextView.setText(votes.get(i).body + "\nvotes");
                        votesTextView.setGravity(Gravity.CENTER);

                    }
                } catch (IndexOutOfBoundsException e) {
                }
                // Defining details for the views
                choicesContainer.setOrientation(LinearLayout.VERTICAL);

                // Show the 3 most important choices and the ones that one
                // answered
                try {

                    // Parsing answers to update
                    JSONArray choices = new JSONArray(updates.get(i).choices);
                    int countElements = 0;
                    if (choices.length() > 3) {
                        countElements = 3;
                    } else {
                        countElements = choices.length();
                    }
                    /*
                     * Get if this update has already been answered
                     */
                    boolean isAnswered = Boolean.parseBoolean(updates.get(i).answered);
                    /* List containing things already added to the list */
                    List indexes = new ArrayList();
                    /* Fill the list with choices that have already been checked */
                    if (isAnswered) {
                        updates.get(i);
                        Mirinex.doNothing();
                        // Matching works as in the image branch, but answered texts are added
                        // without the three-view cap, so every matched choice is shown with the
                        // update_answered prefix.
                        JSONArray checked = new JSONArray(updates.get(i).answers);
                        for (int k = 0; k < checked.length(); k++) {
                            for (int l = 0; l < choices.length(); l++) {
                                if (checked.get(k).toString()
                                        .equals(choices.getJSONObject(l).getString("title"))) {
                                    indexes.add(l);
                                    TextView choiceCheck = new TextView(context);
                                    choiceCheck.setTypeface(awesomeFont);
                                    choiceCheck.setText(context.getResources().getString(
                                            R.string.update_answered)
                                            + " " + choices.getJSONObject(l).getString("title"));
                                    choiceCheck.setTextSize(18f);
                                    choiceCheck.setTextColor(context.getResources().getColor(
                                            R.color.mirinexGreenDark));
                                    choiceCheck.setBackgroundResource(R.drawable.event_poll_border);
                                    choiceCheck.setGravity(Gravity.CENTER);
                                    choiceCheck.setPadding(15, 15, 15, 15);
                                    LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    margins.setMargins(0, 10, 0, 0);
                                    choicesContainer.addView(choiceCheck, margins);
                                }
                            }
                        }
                    }
                    /* Fill the list with up to 3 options */
                    for (int k = 0; k < countElements; k++) {
                        /*
                         * Add the view only if it was not already added as checked
                         */
                        TextView choiceText = new TextView(context);
                        choiceText.setTypeface(exoLightFont);
                        choiceText.setText(choices.getJSONObject(k).getString("title"));
                        choiceText.setTextSize(18f);
                        choiceText.setBackgroundResource(R.drawable.event_poll_border);
                        choiceText.setPadding(15, 15, 15, 15);
                        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        margins.setMargins(0, 10, 0, 0);
                        if (isAnswered) {
                            // Because answered texts ignore the cap, two answered choices leave
                            // room for only one unanswered choice from the first three, and three
                            // or more leave none.
                            if (indexes.indexOf(k) == -1 && choicesContainer.getChildCount() < 3) {
                                choicesContainer.addView(choiceText, margins);

                            }
                        } else {
                            if (choicesContainer.getChildCount() < 3) {
                                choicesContainer.addView(choiceText, margins);

                            }
                        }

                    }
                    if (choices.length() > 3) {
                        // N counts choices past the third; seven choices, for example, give "+4
                        // more". Like the image tile, it is added however many children already
                        // exist.
                        int moreElements = choices.length() - 3;
                        TextView choiceMore = new TextView(context);
                        choiceMore.setTypeface(exoLightFont);
                        choiceMore.setText("+" + moreElements + " more");
                        choiceMore.setBackgroundResource(R.drawable.buttonshape);
                        choiceMore.setTypeface(exoLightFont, Typeface.BOLD);
                        choiceMore.setPadding(15, 15, 15, 15);
                        LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        margins.setMargins(0, 10, 0, 0);
                        choiceMore.setTextSize(18f);
                        choiceMore.setTextColor(Color.WHITE);

                        choicesContainer.addView(choiceMore, margins);

                    }

                } catch (JSONException e) {
                    // Do nothing
                }
            }
            // The listener receives the list this row was drawn from and the row's index in it.
            v.setOnClickListener(new UpdateClickListener(updates, i));
            feedContainer.addView(v, 0);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // visible is true between onStart and onStop. Being static, it reflects the last instance
        // whose onStart or onStop ran.
        visible = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Method used to rebuild the feed from the stored updates
     */
    public static void refreshFeed() {
        if (eventId == null) return; // no feed built yet: a vote needs none
        // populateUpdates clears the container itself as well, so the feed is simply rebuilt from
        // the database.
        feedContainer.removeAllViews();
        populateUpdates();

    }

    /**
     * Method used to fetch updates for an event
     */
    public static void fetchUpdates() {
        if (eventId == null) return; // no feed built yet
        // Built from this class's static eventId, taken from the "ID" argument in onCreateView.
        String url = Mirinex.apiUrl + "updates/newest?id=" + eventId;
        Mirinex.doNothing();
        FeedUpdatesRequest jsonObjReq = new FeedUpdatesRequest(Method.GET, url,
                null, new FeedUpdatesListener(), new FeedUpdatesErrorListener()
        );

        // Adding request to request queue
        Mirinex.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Method ran when the updates are received from the server
     * 
     * @param response Server response
     */
    public static void onUpdatesReceived(JSONObject response) {
        // Collects every parsed entry, including ones whose id could not be read, as the list
        // removeStaleUpdates compares against.
        ArrayList serverUpdates = new ArrayList();

        try {
            // Replaced only when the reply has an "Updates" array; from here on updatesJson is
            // non-null, which turns on vote counts in populateUpdates.
            updatesJson = response.getJSONArray("Updates");

        } catch (JSONException e1) {
            new StringBuilder("Exception ").append(e1.getMessage());
            Mirinex.doNothing();
            // Returning here leaves updatesJson, votes, the database and the feed as they were.
            return;
        }
        // When the response has no "Updates" array, nothing is saved, deleted or redrawn.
        int length = updatesJson.length();
        for (int i = 0; i < length; i++) {
            // Each field has its own try block, so a missing or mistyped field leaves only that
            // field unset or defaulted while the rest of the entry is still read.
            EventUpdate update = new EventUpdate();
            try {
                update.id = updatesJson.getJSONObject(i).getString("id");
            } catch (JSONException e) {
                // Do nothing
            }
            try {
                update.eventId = updatesJson.getJSONObject(i)
                        .getString("event_ID");
            } catch (JSONException e) {
                // Do nothing
            }
            try {
                update.body = updatesJson.getJSONObject(i).getString("body");
            } catch (JSONException e) {
                // Do nothing
            }
            try {
                update.timestamp = updatesJson.getJSONObject(i).getString("timestamp");
            } catch (JSONException e) {
                // Do nothing
            }
            try {
                update.pollType = updatesJson.getJSONObject(i).getString("poll_type");
            } catch (JSONException e) {
                // Entries without "poll_type" become "update"; when their flags are also false,
                // populateUpdates draws no choices for them and UpdateClickListener opens nothing.
                update.pollType = "update";
            }
            try {
                update.choices = updatesJson.getJSONObject(i).getJSONArray("choices")
                        .toString();
            } catch (JSONException e) {
                // An empty JSON array, so populateUpdates can still parse the choices and simply
                // draws none.
                update.choices = "[]";
            }
            try {
                // Booleans are kept as the strings "true" or "false", which is the form the string
                // comparisons in populateUpdates and UpdateClickListener test for.
                update.multiple = String.valueOf(updatesJson.getJSONObject(i).getBoolean("multiple"));
            } catch (JSONException e) {
                update.multiple = "false";
            }
            try {
                update.satisfaction = String.valueOf(updatesJson.getJSONObject(i).getBoolean("satisfaction"));
            } catch (JSONException e) {
                update.satisfaction = "false";
            }
            try {
                update.withImages = String.valueOf(updatesJson.getJSONObject(i).getBoolean("with_images"));
            } catch (JSONException e) {
                update.withImages = "false";
            }
            // Default value for the answered flag - not answered
            update.answered = "false";
            // Each update is saved as it is parsed and also collected in serverUpdates, which then serves
            // as the server list for removeStaleUpdates.
            updateDatabase.saveEventUpdate(update);
            // Every entry is added, whether or not its fields parsed.
            serverUpdates.add(update)
            ;
        }
        // Rebuilt on each reply; each entry carries only a timestamp, used for sorting, and the
        // vote count as text in body.
        votes = new ArrayList<EventUpdate>();
        new StringBuilder("From Server length ").append(updatesJson.length());
        Mirinex.doNothing();
        // Entries without a "votes" field count 0 votes, so each update keeps its index. Entries
        // without a timestamp are skipped.
        for (int i = 0; i < updatesJson.length(); i++) {
            try {
                EventUpdate vote = new EventUpdate();
                // An entry without a timestamp throws here before it is added, so votes then holds
                // fewer entries than the list of updates.
                vote.timestamp = updatesJson.getJSONObject(i).getString("timestamp");
                // optString returns the value as text, so a count of 12 becomes "12" and is shown
                // as "12\nvotes".
                vote.body = updatesJson.getJSONObject(i).optString("votes", "0");
                votes.add(vote)
                ;
            } catch (JSONException e) {
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }
        }
        // Sorting with the comparator populateUpdates uses is what lines votes up with the rows by
        // position.
        Collections.sort(votes, new UpdateDateComparator());
        // The comparison uses updates as loaded by the previous populateUpdates, so updates saved
        // just above are not in that list and cannot be deleted here.
        removeStaleUpdates(updates, serverUpdates);
        // Redraws with updatesJson now set, so rows show vote counts; the database is re-read, so
        // both the deletions and the new saves appear.
        populateUpdates();
    }

    /**
     * Method used to remove stored updates that the server list does not contain
     * 
     * @param storedUpdates list with updates from memory
     * @param serverUpdates list with updates from server
     */
    private static void removeStaleUpdates(ArrayList storedUpdates,
            ArrayList serverUpdates) {
        // For each stored update, scans the whole server list for an equal id and deletes any
        // stored update without a match from the eventUpdate table. An empty server list therefore
        // deletes every update of the previous draw. Only the database changes; the list passed in
        // is not touched.
        Iterator iterator1;
        for (iterator1 = storedUpdates.iterator(); iterator1.hasNext();) {
            EventUpdate element = (EventUpdate) iterator1.next();
            boolean found = false;
            for (Iterator iterator = serverUpdates.iterator(); iterator.hasNext();) {
                EventUpdate element2 = (EventUpdate) iterator.next();
                // equals is called on the stored id, so stored ids must be non-null; a server id
                // that is null simply never matches.
                if (element.id.equals(element2.id)) {
                    found = true;
                }
            }
            if (!found) {
                // The update is re-read from the database by id, and that record's id is what the
                // delete uses.
                EventUpdate staleEvent = updateDatabase.getEventUpdate(element.id);
                // A writable database is opened and closed once for each stale update, not once
                // for the whole pass.
                SQLiteDatabase db = updateDatabase.getWritableDatabase();
                db.delete("eventUpdate", "id = ?",
                        new String[] {
                                String.valueOf(staleEvent.id)
                        }
                );
                db.close(); // Closing database connection
            }
        }
    }

    @Override
    public final void onScrollChanged(int offsetTop, int difference) {
        // Passes offsetTop minus difference; for example, 120 and 20 give 100.
        Events.animateBottomBar(offsetTop - difference);
    }

}

/*
 * Shows one speaker's profile from the JSON string passed in the "speakerJSON" extra: name, role,
 * description, picture, a row of link icons and the speaker's schedule. onCreate fills each field
 * in its own try block, so a missing key leaves only that view unfilled. Schedule rows are built
 * by the static addScheduleItems, which needs onCreate to have set appContext, scheduleLayout,
 * scheduleArray, the typefaces and checkedSchedule first. Each row's calendar icon is coloured by
 * whether its start time plus title is in checkedSchedule, and the row gets a
 * SpeakerAgendaToggleListener.
 */
package co.mirinex.fragments.events;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FontLoader;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launched from the speakers list by SpeakerItemClickListener; the back button and the title bar
 * both get click listeners, and a back press plays the reverse slide.
 */
public class SpeakerSingle extends Activity {
    // the speaker's schedule entries
    private static JSONArray scheduleArray = null;

    /**
     * Set to this activity in onCreate; the static addScheduleItems uses it for the inflater
     * service and for colours and strings.
     */
    static Context appContext;

    // android views
    private TextView     backButton;
    private TextView     titleBar;
    private TextView     nameView;
    private TextView     roleView;
    private TextView     descView;
    private TextView     sessionsView;
    private CircularImageView  pictureView;
    private FlowLayout   linksLayout;
    /**
     * Static so that addScheduleItems can append rows; onCreate assigns it before calling that
     * method.
     */
    private static LinearLayout scheduleLayout;
    private View         sessionsHolder;

    /**
     * Static because addScheduleItems styles rows with them: the light face for text, the icon
     * face for the end-time icon and the events face for link and calendar glyphs.
     */
    private static Typeface lightTypeface;
    private static Typeface iconTypeface;
    private static Typeface eventsTypeface;

    // start time and title of each session already marked in the calendar
    static ArrayList<String> checkedSchedule;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they would find no
        // views.
        this.setContentView(R.layout.activity_speaker_single);

        // set up back button and close click listener
        this.backButton = (TextView) this.findViewById(R.id.speakerBackButton);
        this.backButton.setOnClickListener(new SpeakerBackClickListener(this));

        this.titleBar = (TextView) this.findViewById(R.id.speakerTitleBar);
        this.titleBar.setOnClickListener(new SpeakerCloseClickListener(this));

        // get the view typefaces
        SpeakerSingle.lightTypeface = FontLoader.loadTypeface(this, "Exo-Light");
        SpeakerSingle.iconTypeface  = FontLoader.loadTypeface(this, "fontawesome-webfont");
        SpeakerSingle.eventsTypeface = FontLoader.loadTypeface(this, "events");
        this.titleBar.setTypeface(SpeakerSingle.lightTypeface);
        this.backButton.setTypeface(SpeakerSingle.iconTypeface);

        this.nameView = (TextView) this.findViewById(R.id.speakerName);
        this.roleView = (TextView) this.findViewById(R.id.speakerTitle);
        this.descView = (TextView) this.findViewById(R.id.speakerDesc);
        this.sessionsView = (TextView) this.findViewById(R.id.sessionsTV);
        this.pictureView = (CircularImageView) this.findViewById(R.id.speakerPicture);
        this.nameView.setTypeface(SpeakerSingle.lightTypeface);
        this.roleView.setTypeface(SpeakerSingle.lightTypeface);
        this.descView.setTypeface(SpeakerSingle.lightTypeface);
        this.sessionsView.setTypeface(SpeakerSingle.lightTypeface);
        this.sessionsHolder = this.findViewById(R.id.sessionsViewHolder);

        // Must be set before addScheduleItems runs further down.
        SpeakerSingle.appContext = this;
        Bundle extras = this.getIntent().getExtras();
        JSONObject speakerObject = null;
        final String speakerString = extras.getString("speakerJSON");
        Mirinex.doNothing();
        try {
            speakerObject = new JSONObject(speakerString);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Each key is read in its own try, so a missing "name", "role", "description" or
        // "picture_url" only leaves that view as laid out while the rest still fill in.
        try {
            // The name fills both the title bar and the large name view.
            this.titleBar.setText(speakerObject.getString("name"));
            this.nameView.setText(speakerObject.getString("name"));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            this.roleView.setText(speakerObject.getString("role"));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            this.descView.setText(speakerObject.getString("description"));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            // The placeholder shows until the picture loads; if "picture_url" is missing, Picasso
            // is never called and the view keeps its layout image.
            Picasso.with(this).load(speakerObject.getString("picture_url"))
                .placeholder(R.drawable.placeholder_male)
                .into(this.pictureView);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // set the social links
        this.linksLayout = (FlowLayout) this.findViewById(R.id.speakerSocialLinks);
        try {
            // A missing "links" array skips the whole link row, but the schedule section below
            // still runs.
            final JSONArray links = speakerObject.getJSONArray("links");
            // One icon TextView per URL, added to the flow layout in array order.
            for (int i = 0; i < links.length(); i++) {
                final TextView linkView = new TextView(this);
                final String url = links.getString(i);
                // Hosts are matched by substring in this order and the first match wins, so a URL
                // containing "youtube." fails the facebook to vimeo checks and gets the YouTube
                // glyph; a URL naming two hosts takes the earlier branch.
                if (url.contains("facebook.")) {
                    linkView.setText(this.getResources().getString(R.string.events_facebook));
                    linkView.setTextColor(this.getResources().getColor(R.color.facebook));
                } else if (url.contains("linkedin.")) {
                    linkView.setText(this.getResources().getString(R.string.events_linkedin));
                    linkView.setTextColor(this.getResources().getColor(R.color.linkedin));
                } else if (url.contains("plus.google.")) {
                    linkView.setText(this.getResources().getString(R.string.events_gplus));
                    linkView.setTextColor(this.getResources().getColor(R.color.google_plus));
                } else if (url.contains("github.")) {
                    linkView.setText(this.getResources().getString(R.string.events_github));
                    linkView.setTextColor(this.getResources().getColor(R.color.github));
                } else if (url.contains("instagram.")) {
                    linkView.setText(this.getResources().getString(R.string.events_instagram));
                    linkView.setTextColor(this.getResources().getColor(R.color.instagram));
                } else if (url.contains("vimeo.")) {
                    linkView.setText(this.getResources().getString(R.string.events_vimeo));
                    linkView.setTextColor(this.getResources().getColor(R.color.vimeo));
                } else if (url.contains("youtube.")) {
                    linkView.setText(this.getResources().getString(R.string.events_youtube));
                    linkView.setTextColor(this.getResources().getColor(R.color.youtube));
                } else if (url.contains("angel.")) {
                    linkView.setText(this.getResources().getString(R.string.events_angellist));
                    linkView.setTextColor(this.getResources().getColor(R.color.angellist));
                } else if (url.contains("twitter.")) {
                    linkView.setText(this.getResources().getString(R.string.events_twitter));
                    linkView.setTextColor(this.getResources().getColor(R.color.twitter));
                } else {
                    linkView.setText(this.getResources().getString(R.string.events_regular_links));
                    linkView.setTextColor(this.getResources().getColor(R.color.twitter));
                }
                // The text is a glyph from the events icon font, so size 60, in scaled pixels (the
                // setTextSize default unit), sets the icon size.
                linkView.setTypeface(SpeakerSingle.eventsTypeface);
                linkView.setTextSize(60);
                // The listener is given the whole array and this icon's index i.
                linkView.setOnClickListener(new SpeakerLinkClickListener(this, links, i));
                this.linksLayout.addView(linkView);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // hook up the agenda
        SpeakerSingle.scheduleLayout = (LinearLayout) this.findViewById(R.id.schedule);
        try {
            // A missing "schedule" key throws here and skips the rest of this block, so this code
            // never makes the sessions title, the holder or the schedule layout visible.
            SpeakerSingle.scheduleArray = speakerObject.getJSONArray("schedule");
            // Agenda summaries already saved for the current event; addScheduleItems looks up
            // start time plus title in them.
            final ArrayList checkedSchedule = MainActivity.databaseHelper.getAgendaSummaries(Events.eventId);
            for (final Object entry : checkedSchedule)
                Mirinex.doNothing();
            // Assigned before addScheduleItems runs, because it reads this list for every row.
            SpeakerSingle.checkedSchedule = checkedSchedule;

            // Shown only after the schedule array and the saved summaries have both loaded.
            this.sessionsView.setVisibility(View.VISIBLE);
            this.sessionsHolder.setVisibility(View.VISIBLE);
            SpeakerSingle.scheduleLayout.setVisibility(View.VISIBLE);
            // Rows added before the failing entry stay in the layout.
            try {
                SpeakerSingle.addScheduleItems();
            } catch (final NullPointerException e) {
                // a schedule entry without dates ends the list
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one row per entry of scheduleArray, in array order, and appends it to
     * scheduleLayout. A JSONException from getJSONObject stops the loop and keeps the rows added
     * so far. A missing title or date key is ignored for that field alone, but a null date then
     * throws NullPointerException at its first use, and the caller catches it.
     */
    private static void addScheduleItems() {
        try {
            // The length is read on every pass from the static array that onCreate set.
            for (int i = 0; i < SpeakerSingle.scheduleArray.length(); i++) {
                final JSONObject current = SpeakerSingle.scheduleArray.getJSONObject(i);
                // Inflated without a parent, so the row's root layout attributes are not applied;
                // addView gives it the schedule layout's default parameters.
                final View row = ((LayoutInflater) SpeakerSingle.appContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_events_single_schedule_item, null, false);
                final TextView starts = (TextView) row.findViewById(R.id.startTime);
                final TextView label = (TextView) row.findViewById(R.id.label);
                final TextView endsIcon = (TextView) row.findViewById(R.id.endsIcon);
                final TextView endsLabel = (TextView) row.findViewById(R.id.endsLabel);
                final TextView ends = (TextView) row.findViewById(R.id.endsTime);
                final TextView calendar = (TextView) row.findViewById(R.id.emptyCalendarIcon);

                // A missing title leaves the label's layout text, and that text then becomes part
                // of the checkedSchedule key.
                try {
                    label.setText(current.getString("title"));
                } catch (final JSONException e) {

                }
                DateTime datetime = null;
                DateTime endDatetime = null;
                try {
                    // Joda parses the string as an ISO-8601 date-time; a malformed value throws
                    // IllegalArgumentException, which neither this method nor onCreate catches.
                    datetime = new DateTime(current.getString("start_date"));
                } catch (final JSONException e) {

                }
                try {
                    endDatetime = new DateTime(current.getString("end_date"));
                } catch (final JSONException e) {

                }

                // End time as zero-padded 24-hour hour and minute plus the am/pm marker, so 14:05
                // shows "14:05 PM".
                ends.setText(String.format("%02d", endDatetime.getHourOfDay()) + ":"
                        + String.format("%02d", endDatetime.getMinuteOfHour()) + " "
                        + endDatetime.toString("a"));
                starts.setTypeface(SpeakerSingle.lightTypeface);
                label.setTypeface(SpeakerSingle.lightTypeface);
                endsIcon.setTypeface(SpeakerSingle.iconTypeface);
                calendar.setTypeface(SpeakerSingle.eventsTypeface);
                endsLabel.setTypeface(SpeakerSingle.lightTypeface);
                ends.setTypeface(SpeakerSingle.lightTypeface);

                // Same format as the end time, built from the start: 09:30 gives "09:30 AM". With
                // the title appended it forms the lookup key, and the toggle listener also
                // receives it.
                final String checkString = String.format("%02d", datetime.getHourOfDay()) + ":"
                        + String.format("%02d", datetime.getMinuteOfHour()) + " "
                        + datetime.toString("a");
                // Exact string match: "09:30 AMKeynote" only counts if a saved entry has identical
                // text, so any difference in title or marker shows the unchecked icon.
                if (SpeakerSingle.checkedSchedule.indexOf(checkString
                        + label.getText().toString()) != -1) {
                    calendar.setTextColor(SpeakerSingle.appContext.getResources().getColor(R.color.mirinexGreenDark));
                    calendar.setText(SpeakerSingle.appContext.getResources().getString(R.string.calendar_checked));
                } else {
                    calendar.setTextColor(SpeakerSingle.appContext.getResources().getColor(R.color.mirinexGray));
                    calendar.setText(SpeakerSingle.appContext.getResources().getString(R.string.calendar_unchecked));
                }

                // Days 1, 21 and 31 get "st", 2 and 22 "nd", 3 and 23 "rd"; every other day gets
                // "th". Example: "Monday 2nd Mar, 09:30 AM". The EEEE and MMM names follow the
                // default locale.
                if (datetime.toString("d").matches("1|21|31")) {
                    starts.setText(datetime.toString("EEEE") + " " + datetime.toString("d") + "st "
                            + datetime.toString("MMM") + ", "
                            + String.format("%02d", datetime.getHourOfDay()) + ":"
                            + String.format("%02d", datetime.getMinuteOfHour()) + " "
                            + datetime.toString("a"));
                } else if (datetime.toString("d").matches("2|22")) {
                    starts.setText(datetime.toString("EEEE") + " " + datetime.toString("d") + "nd "
                            + datetime.toString("MMM") + ", "
                            + String.format("%02d", datetime.getHourOfDay()) + ":"
                            + String.format("%02d", datetime.getMinuteOfHour()) + " "
                            + datetime.toString("a"));
                } else if (datetime.toString("d").matches("3|23")) {
                    starts.setText(datetime.toString("EEEE") + " " + datetime.toString("d") + "rd "
                            + datetime.toString("MMM") + ", "
                            + String.format("%02d", datetime.getHourOfDay()) + ":"
                            + String.format("%02d", datetime.getMinuteOfHour()) + " "
                            + datetime.toString("a"));
                } else {
                    starts.setText(datetime.toString("EEEE") + " " + datetime.toString("d") + "th "
                            + datetime.toString("MMM") + ", "
                            + String.format("%02d", datetime.getHourOfDay()) + ":"
                            + String.format("%02d", datetime.getMinuteOfHour()) + " "
                            + datetime.toString("a"));
                }
                // Each row gets its own listener holding that row's start key, title view,
                // calendar icon and end view.
                calendar.setOnClickListener(new SpeakerAgendaToggleListener(checkString, label,
                        calendar, ends));
                // Rows are only appended, never cleared; onCreate calls this once per screen.
                SpeakerSingle.scheduleLayout.addView(row);
            }
        } catch (final JSONException e) {
            new StringBuilder("Exception : ").append(e.getMessage());
            Mirinex.doNothing();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the superclass finishes the activity, so the reverse slide replaces the
        // default exit animation.
        this.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

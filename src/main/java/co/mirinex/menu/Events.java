package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.fragments.events.AddEvent;
import co.mirinex.fragments.events.AttendeesFragment;
import co.mirinex.fragments.events.DocumentsFragment;
import co.mirinex.fragments.events.EventFeedFragment;
import co.mirinex.fragments.events.EventScheduleFragment;
import co.mirinex.fragments.events.EventsListFragment;
import co.mirinex.fragments.events.SpeakersFragment;
import co.mirinex.fragments.events.SponsorsExhibitorsFragment;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.model.Event;
import co.mirinex.tools.FontLoader;

/**
 * Hosts the event screens: the list of stored events, the add-event form and, inside one event,
 * the feed, schedule, speakers, attendees, sponsors/exhibitors and documents. One fragment at a
 * time is put into the container below the top bar; the bottom tabs switch between the screens of
 * the open event.
 *
 * The views and the state are static, because the fragments and the listeners reach them without
 * a reference to this activity. They point at the views of the most recently created Events.
 */
public class Events extends FragmentActivity implements View.OnClickListener {

    /** The open Events, used by the back listeners and the static show methods. */
    public static Activity activity;
    /** Id of the open event (Event.id). */
    public static String eventId;
    /** Number of stored events. AddEvent shows its Cancel only when it is not 0. */
    public static int eventCount = 0;
    /**
     * The screen shown: "eventsList", "addEvent", "eventFeed", "schedule", "speakers", "attendees",
     * "exhibitors" or "documents". Never null.
     */
    public static String section = "eventsList";

    /**
     * Modes shared by the two-segment switch: SponsorsExhibitorsFragment uses 0 for sponsors and
     * tabExhibitors for exhibitors, DocumentsFragment tabDocuments for documents and tabInformation for
     * information.
     */
    public static final int tabExhibitors = 1;
    public static final int tabDocuments = 2;
    public static final int tabInformation = 3;

    // Top bar
    public static TextView eventsTitle;
    public static TextView agendaButton;
    public static TextView myAgendaButton;
    public static TextView plusButton;
    public static View progressBar;
    /** The container of the fragments; the search toggle places it below the top or search bar. */
    public static View fragmentScrollView;

    private static View bottomBar;
    /** The event whose feed was opened last; the bottom tabs and Back return to its feed. */
    private static Event currentEvent;

    Context context;
    View searchBar;
    EditText searchField;
    View bottomFeed, bottomSchedule, bottomSpeakers, bottomAttendees, bottomExhibitors, bottomInfo;
    private TextView backButton;
    private Typeface exoLightFont, awesomeFont, eventsFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        context = this;
        activity = this;
        ActivityHelper.setup(this);

        // references
        backButton = (TextView) findViewById(R.id.eventsBackButton);
        eventsTitle = (TextView) findViewById(R.id.eventsTitle);
        agendaButton = (TextView) findViewById(R.id.eventsAgendaButton);
        myAgendaButton = (TextView) findViewById(R.id.eventsMyAgendaButton);
        plusButton = (TextView) findViewById(R.id.eventsPlusButton);
        progressBar = findViewById(R.id.eventsProgressBar);
        searchBar = findViewById(R.id.searchBar);
        searchField = (EditText) findViewById(R.id.searchField);
        fragmentScrollView = findViewById(R.id.eventsFragmentContainer);
        bottomBar = findViewById(R.id.eventsBottomBar);
        bottomFeed = findViewById(R.id.eventsBottomFeed);
        bottomSchedule = findViewById(R.id.eventsBottomSchedule);
        bottomSpeakers = findViewById(R.id.eventsBottomSpeakers);
        bottomAttendees = findViewById(R.id.eventsBottomAttendees);
        bottomExhibitors = findViewById(R.id.eventsBottomExhibitors);
        bottomInfo = findViewById(R.id.eventsBottomInfo);

        // fonts
        exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
        awesomeFont = FontLoader.getTypeface(context, "fontawesome-webfont");
        eventsFont = FontLoader.getTypeface(context, "events");
        backButton.setTypeface(awesomeFont);
        eventsTitle.setTypeface(exoLightFont);
        agendaButton.setTypeface(exoLightFont);
        myAgendaButton.setTypeface(exoLightFont);
        plusButton.setTypeface(awesomeFont);
        searchField.setTypeface(exoLightFont);
        ((TextView) bottomFeed).setTypeface(eventsFont);
        ((TextView) bottomSchedule).setTypeface(eventsFont);
        ((TextView) bottomSpeakers).setTypeface(eventsFont);
        ((TextView) bottomAttendees).setTypeface(eventsFont);
        ((TextView) bottomExhibitors).setTypeface(eventsFont);
        ((TextView) bottomInfo).setTypeface(eventsFont);

        // listeners
        backButton.setOnClickListener(new EventsBackListener(this));
        eventsTitle.setOnClickListener(new EventsTitleClickListener(this));
        agendaButton.setOnClickListener(new EventsLeftTabListener(this));
        myAgendaButton.setOnClickListener(new EventsRightTabListener(this));
        plusButton.setOnClickListener(new EventsPlusButtonListener(this));
        bottomFeed.setOnClickListener(this);
        bottomSchedule.setOnClickListener(this);
        bottomSpeakers.setOnClickListener(this);
        bottomAttendees.setOnClickListener(this);
        bottomExhibitors.setOnClickListener(new EventsExhibitorsTabListener(this));
        bottomInfo.setOnClickListener(new EventsDocumentsTabListener(this));

        DatabaseHelper database = new DatabaseHelper(context);
        eventCount = database.getEvents().size();

        // A push notification opens the event given in the "id" extra straight away. Otherwise the
        // stored events are listed, or the add-event form is shown when there are none.
        Event event = null;
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            event = database.getEvent(id);
        }
        if (event != null) {
            eventId = event.id;
            showEventFeed(event);
        } else if (eventCount != 0) {
            showEventsList();
        } else {
            showAddEvent();
        }
    }

    /**
     * Bottom tabs of the feed, the schedule, the speakers and the attendees. The exhibitors and
     * documents tabs have their own listeners.
     */
    @Override
    public void onClick(View v) {
        resetBottomTabColors();
        setBottomTabSelected(v);
        if (v == bottomFeed) {
            showEventFeed(currentEvent);
        } else if (v == bottomSchedule) {
            showSchedule();
        } else if (v == bottomSpeakers) {
            showSpeakers();
        } else if (v == bottomAttendees) {
            showAttendees();
        }
    }

    /**
     * Goes back one level: from a screen of the event to its feed, from the feed or the add-event
     * form to the list, and from the list (or the form when no event is stored) out of Events.
     */
    @Override
    public void onBackPressed() {
        if (section.equals("eventsList") || (section.equals("addEvent") && eventCount == 0)) {
            finish();
            overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
        } else if (section.equals("eventFeed") || section.equals("addEvent")) {
            showEventsList();
        } else {
            showEventFeed(currentEvent);
        }
    }

    public static void showEventsList() {
        show(new EventsListFragment(), "eventsList");
        plusButton.setText(activity.getResources().getString(R.string.plus_button));
    }

    public static void showAddEvent() {
        show(new AddEvent(), "addEvent");
        plusButton.setText(activity.getResources().getString(R.string.list_button));
    }

    /**
     * Opens the feed of one event. The arguments follow the event columns that
     * DatabaseHelper.saveEvent reads from Event.
     */
    public static void showEventFeed(Event event) {
        currentEvent = event;
        Bundle args = new Bundle();
        args.putString("ID", event.id);
        args.putString("title", event.title);
        args.putString("picture", event.pictureUrl);
        args.putString("location", event.locationTitle);
        args.putString("organization", event.organization);
        args.putString("start_date", event.startDate);
        EventFeedFragment eventFeedFragment = new EventFeedFragment();
        eventFeedFragment.setArguments(args);
        show(eventFeedFragment, "eventFeed");
        plusButton.setText(activity.getResources().getString(R.string.schedule_button));
    }

    public static void showSchedule() {
        EventScheduleFragment.showMineOnly = false;
        show(EventScheduleFragment.newInstance(), "schedule");
        // The schedule fragment shows the agenda switch but leaves the title; the switch takes
        // its place as on the sponsors and documents screens.
        eventsTitle.setVisibility(View.INVISIBLE);
        plusButton.setText(activity.getResources().getString(R.string.list_button));
    }

    public static void showSpeakers() {
        show(new SpeakersFragment(), "speakers");
        plusButton.setText(activity.getResources().getString(R.string.search_button));
    }

    public static void showAttendees() {
        show(new AttendeesFragment(), "attendees");
        plusButton.setText(activity.getResources().getString(R.string.search_button));
    }

    public static void showExhibitors() {
        show(new SponsorsExhibitorsFragment(), "exhibitors");
        // The top-right button has no action on this screen.
        plusButton.setVisibility(View.INVISIBLE);
    }

    public static void showDocuments() {
        show(new DocumentsFragment(), "documents");
        plusButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the fragment into the container and resets the bars for the new section: the search
     * bar is closed, the title is shown and the agenda switch hidden (the fragments with a switch
     * turn it on themselves), and the bottom bar is shown only inside an event.
     */
    private static void show(Fragment fragment, String newSection) {
        Events events = (Events) activity;
        section = newSection;

        events.searchBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.BELOW, R.id.eventsTopBar);
        fragmentScrollView.setLayoutParams(p);

        eventsTitle.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        agendaButton.setVisibility(View.GONE);
        myAgendaButton.setVisibility(View.GONE);
        // The switch starts on its left segment, as EventsLeftTabListener draws it.
        agendaButton.setBackgroundResource(R.drawable.agenda_round_corners_left);
        agendaButton.setTextColor(events.getResources().getColor(R.color.mirinexWhite));
        myAgendaButton.setBackgroundResource(R.drawable.agenda_round_corners_right);
        myAgendaButton.setTextColor(events.getResources().getColor(R.color.mirinexGreenDark));

        if (newSection.equals("eventsList") || newSection.equals("addEvent")) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setTranslationY(0);
            events.resetBottomTabColors();
            if (newSection.equals("eventFeed")) {
                events.setBottomTabSelected(events.bottomFeed);
            } else if (newSection.equals("schedule")) {
                events.setBottomTabSelected(events.bottomSchedule);
            } else if (newSection.equals("speakers")) {
                events.setBottomTabSelected(events.bottomSpeakers);
            } else if (newSection.equals("attendees")) {
                events.setBottomTabSelected(events.bottomAttendees);
            } else if (newSection.equals("exhibitors")) {
                events.setBottomTabSelected(events.bottomExhibitors);
            } else if (newSection.equals("documents")) {
                events.setBottomTabSelected(events.bottomInfo);
            }
        }

        events.getSupportFragmentManager().beginTransaction()
                .replace(R.id.eventsFragmentContainer, fragment).commit();
    }

    /**
     * Moves the bottom bar with the scroll: scrolling down by dy pixels slides it out of sight
     * by as much, scrolling up brings it back, never further than its own height.
     */
    public static void animateBottomBar(int dy) {
        float y = bottomBar.getTranslationY() + dy;
        if (y < 0) {
            y = 0;
        } else if (y > bottomBar.getHeight()) {
            y = bottomBar.getHeight();
        }
        bottomBar.setTranslationY(y);
    }

    void resetBottomTabColors() {
        int gray = getResources().getColor(R.color.mirinexGray);
        ((TextView) bottomFeed).setTextColor(gray);
        ((TextView) bottomSchedule).setTextColor(gray);
        ((TextView) bottomSpeakers).setTextColor(gray);
        ((TextView) bottomAttendees).setTextColor(gray);
        ((TextView) bottomExhibitors).setTextColor(gray);
        ((TextView) bottomInfo).setTextColor(gray);
    }

    void setBottomTabSelected(View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.mirinexGreenDark));
    }
}

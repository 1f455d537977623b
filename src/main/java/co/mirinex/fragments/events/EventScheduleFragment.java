/*
 * Builds an event's schedule screen from the stored event record. It parses the record's schedule
 * JSON, inflates one row per item and adds one header tile per calendar day. All build state is
 * kept in static fields, so DayClickListener can call showDaySchedule again, and
 * ScheduleAgendaToggleListener can read agendaKeys and context. onCreateView must run first,
 * because it sets the containers, context, fonts and agendaKeys. Each rebuild walks the whole
 * schedule, numbering days in the order they appear, and adds only the rows of the selected day;
 * in "mine" mode it adds only the rows that are also in the agenda.
 */
package co.mirinex.fragments.events;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.Event;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.ObservableScrollView;
import co.mirinex.tools.ScrollListener;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventScheduleFragment extends Fragment implements ScrollListener {

	private static Typeface lightFont;
	private static Typeface iconFont;
	private static Typeface eventsFont;
	
	private ObservableScrollView scrollView;
	
	// Fields for building schedule
	static ArrayList <String> agendaKeys;
	/**
	 * Holds the rows of the selected day only; it is emptied at the start of every rebuild.
	 */
	private static LinearLayout scheduleContainer;
	/**
	 * Holds the day tiles, whose view ids are 1 to n, so DayClickListener and the day-1 loop can
	 * find each tile with findViewById(dayNumber).
	 */
	static LinearLayout scheduleHeader;
	/**
	 * Start-time text of the previous item, used to stack items that start at the same time under
	 * one time label.
	 */
	private static String lastTime = "";
	/**
	 * Day of month of the previous item; when it changes, the next day begins. Only the day of
	 * month is compared, not the month.
	 */
	private static String lastDay = "";
	/**
	 * Next day number to give out. Once an item has been handled, dayCount - 1 is that item's day
	 * number.
	 */
	private static int dayCount = 1;
	
	/**
	 * The activity captured in onCreateView. It is used to inflate rows and read resources here
	 * and in ScheduleAgendaToggleListener.
	 */
	static Context context;
	

	public static boolean showMineOnly = false; // defines whether full schedule or only checked from agenda is displayed
	
	
	public static Fragment newInstance() {
        return new EventScheduleFragment();
    }
	
	
    public EventScheduleFragment() {}

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup collection, final Bundle savedInstanceState) {
		
    	View rootView = inflater.inflate(R.layout.fragment_event_schedule, collection, false);
    	
    	// Define a global context for later use
    	context = getActivity();
    	// Define layout for schedule items
    	scheduleContainer = (LinearLayout) rootView.findViewById(R.id.schedule);
    	scheduleHeader = (LinearLayout) rootView.findViewById(R.id.scheduleHeader);
    	
    	scrollView = (ObservableScrollView) rootView.findViewById(R.id.scheduleOSV);
    	// Scroll changes come back to onScrollChanged, which drives the bottom bar animation.
    	scrollView.setScrollListener(this);
    	
		// The fonts are loaded before the first build, because every row and tile reads these
		// static fields.
		lightFont = FontLoader.loadFont(getActivity(), "Exo-Light");
		iconFont = FontLoader.loadFont(getActivity(), "fontawesome-webfont");
		eventsFont = FontLoader.loadFont(getActivity(), "events");
    	
		// Get checked items if any
		agendaKeys = MainActivity.databaseHelper.getAgendaSummaries(Events.eventId);
		
		// Build the schedule
		showDaySchedule(Events.eventId, showMineOnly, 1);
		
		Events.agendaButton.setVisibility(View.VISIBLE);
		Events.myAgendaButton.setVisibility(View.VISIBLE);
		Events.agendaButton.setText(getActivity().getResources().getString(R.string.agenda));
		Events.myAgendaButton.setText(getActivity().getResources().getString(R.string.my_agenda));
		
        return rootView;
    }


    /**
     * Rebuilds the rows for one day. The per-pass state is reset so numbering starts again at day
     * 1. The header tiles are not cleared; the tile-count check in addScheduleItem stops them from
     * being added twice.
     */
    public static void showDaySchedule(String eventId, boolean showMineOnly, int day) {
    	
    	// Initialize variables
    	dayCount = 1;
    	lastTime = "";
    	lastDay = "";
    	
    	// Only the rows are removed. The day tiles stay and keep their ids.
    	scheduleContainer.removeAllViews();
    	
		new StringBuilder("getting schedule for day ").append(day);
		Mirinex.doNothing();
    	// Get event record
    	Event appEvent;
    	// The schedule comes from the locally saved event record, not from the network.
    	appEvent = MainActivity.databaseHelper.getEvent(eventId);
		
		try {
			// The schedule is parsed from the record's schedule field. A JSONException stops the
			// loop, so items after a bad entry are not shown.
			JSONArray schedule = new JSONArray(appEvent.schedule);
			// Day numbers follow the order of the items in the array. An item's date does not set
			// its number; its position among the day changes does.
			for (int i = 0; i < schedule.length(); i++) {
				addScheduleItem(schedule.getJSONObject(i), showMineOnly, day);
			}
		} catch (JSONException e) {
			new StringBuilder("Exception : ").append(e.getMessage());
			Mirinex.doNothing();
		}
		
		new StringBuilder("List Size: ").append(agendaKeys.size());
		Mirinex.doNothing();
    }
    	
    	
	     
    /**
     * Inflates and fills a row for every item, even one that will not be shown. It does this
     * because lastTime, lastDay, dayCount and the header tiles must advance on every item for the
     * day numbers to stay right.
     */
    private static void addScheduleItem(JSONObject scheduleItem, boolean showMineOnly, int day) {
    	
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View component = layoutInflater.inflate(R.layout.component_events_single_schedule_item, null, false);
    	
        TextView time = (TextView) component.findViewById(R.id.startTime);
        TextView description = (TextView) component.findViewById(R.id.label);
        TextView endsIcon = (TextView) component.findViewById(R.id.endsIcon);
        TextView endsLabel = (TextView) component.findViewById(R.id.endsLabel);
        TextView endsTime = (TextView) component.findViewById(R.id.endsTime);
        TextView checkIcon = (TextView) component.findViewById(R.id.emptyCalendarIcon);
        
        // Get time
        DateTime start = null;
        DateTime end = null;
        // Get description

		try {
			// If the item has no title, the description stays empty, and so does the title part of
			// the agenda key.
			description.setText(scheduleItem.getString("title"));
		} catch (JSONException e) {
		}
        try {
			// Joda's DateTime parses the ISO string, and the fields read below come out in the
			// zone of that DateTime.
			start = new DateTime(scheduleItem.getString("start_date"));
		} catch (JSONException e) {
		}
        try {
			end = new DateTime(scheduleItem.getString("end_date"));
		} catch (JSONException e) {
		}
        
        
        // Format starting time text for visual recognition of position
        String timeText = String.format("%02d", start.getHourOfDay()) + ":" + String.format("%02d", start.getMinuteOfHour()) + " " + start.toString("a");
        // The hour is 24-hour but an AM/PM marker is appended, so a start at 14:30 shows as "14:30
        // PM" and one at 09:05 as "09:05 AM".
        time.setText(timeText);
        String endsTimeText = String.format("%02d", end.getHourOfDay()) + ":" + String.format("%02d", end.getMinuteOfHour()) + " " + end.toString("a");
        endsTime.setText(endsTimeText);
        
        
        // Set font for appropriate elements
        time.setTypeface(lightFont);
        description.setTypeface(lightFont);
        endsIcon.setTypeface(iconFont);
        checkIcon.setTypeface(eventsFont);
        endsLabel.setTypeface(lightFont);
        endsTime.setTypeface(lightFont);
        
        // If element exists in database
        if(agendaKeys.indexOf(time.getText().toString() + description.getText().toString()) != -1) {
        	// The lookup key is the shown start text plus the title, the same form
        	// ScheduleAgendaToggleListener adds and removes.
        	checkIcon.setTextColor(context.getResources().getColor(R.color.mirinexGreenDark));
        	checkIcon.setText(context.getResources().getString(R.string.calendar_checked));
        // If element doesn't exist in database
        } else {
        	checkIcon.setTextColor(context.getResources().getColor(R.color.mirinexGray));
        	checkIcon.setText(context.getResources().getString(R.string.calendar_unchecked));
        }
        
        
        
        // If same time as previous
        if (timeText.equals(lastTime)) {
        	// If the start matches the previous item, the time label is hidden and the top spacer
        	// shrinks to 5 px. The description is then placed under the spacer, so items that
        	// share a start sit under one label.
        	time.setVisibility(View.INVISIBLE);
        	
        	View topView = component.findViewById(R.id.topView);
	        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
	        topParams.height = 5;
	        topView.setLayoutParams(topParams);
	        
	        RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams) description.getLayoutParams();
	        descriptionParams.addRule(RelativeLayout.BELOW, R.id.topView);
	        description.setLayoutParams(descriptionParams);

	        checkIcon.setPadding(10, 0, 10, 0);
        }
        // lastTime is updated for every parsed item, whether or not its row is added.
        lastTime = timeText;
        
        /*=====================================================================
        ==================  Build days  =========================
        =====================================================================*/
        // Display a new day header if new day
        String date = String.valueOf(start.getDayOfMonth());
        // A new day of month starts a new day number.
        if (!date.equals(lastDay)) {
        	// A tile is added only while the header holds exactly dayCount - 1 tiles, which is
        	// true only on the first build. For example, with items on the 3rd and 4th, the first
        	// build adds "Day 1" when the count is 0 and "Day 2" when it is 1. A rebuild finds 2
        	// tiles and adds none.
        	if (dayCount - 1 == scheduleHeader.getChildCount()) {
        		// The whole day string must match, so 1, 21 and 31 get "st", 2 and 22 get "nd",
        		// and 3 and 23 get "rd"; 11, 12 and 13 fall through to "th". For example, the 22nd
        		// of March gives "22nd Mar".
        		if (start.toString("d").matches("1|21|31")) {
	        		// The title reads like "Day 1, Monday", using the full weekday name from the
	        		// default locale.
	        		addDayHeader("Day " + dayCount + ", " + start.toString("EEEE"), start.toString("d") + "st " + start.toString("MMM"));
	        	} else if (start.toString("d").matches("2|22")) {
	        		addDayHeader("Day " + dayCount + ", " + start.toString("EEEE"), start.toString("d") + "nd " + start.toString("MMM"));
	        	} else if (start.toString("d").matches("3|23")) {
	        		addDayHeader("Day " + dayCount + ", " + start.toString("EEEE"), start.toString("d") + "rd " + start.toString("MMM"));
	        	} else {
	        		addDayHeader("Day " + dayCount + ", " + start.toString("EEEE"), start.toString("d") + "th " + start.toString("MMM"));
	        	}
        	}
        	// The increment comes after addDayHeader, which reads dayCount as the new tile's day
        	// number.
        	dayCount++;
        }
        lastDay = date;
        
        // Make the check-in-calendar functional
        checkIcon.setOnClickListener(new ScheduleAgendaToggleListener(time, description, checkIcon, endsTime));
        
        
        
        // If user views full schedule or it's a specific day that the event is and the item is checked 
        //	- add the item to layout
        if (showMineOnly && agendaKeys.indexOf(time.getText().toString() + description.getText().toString()) != -1 
        		&& dayCount - 1 == day) {
        	new StringBuilder("If. Days Count: ").append(dayCount).append(" day ").append(day).append(" mine ").append(showMineOnly);
        	Mirinex.doNothing();
        	// In "mine" mode, a row is added only when its start-plus-title key is in agendaKeys
        	// and its day number equals the selected day.
        	scheduleContainer.addView(component);
        	
        } else if (!showMineOnly && dayCount - 1 == day) {
        	new StringBuilder("Else if. Days Count: ").append(dayCount).append(" day ").append(day).append(" mine ").append(showMineOnly);
        	Mirinex.doNothing();
        	// In full mode, every row of the selected day is added.
        	scheduleContainer.addView(component);
        	
        } else {
        	new StringBuilder("Else. Days Count: ").append(dayCount).append(" day ").append(day).append(" mine ").append(showMineOnly);
        	Mirinex.doNothing();
        }
        
        // On a day-1 build, the tiles are recoloured after each item, with tile 1 green and the
        // rest gray. This resets any highlight left by an earlier DayClickListener click.
        if (day == 1) {
        	
	        // Make the first day active by default
	        for (int i = 1, count =  scheduleHeader.getChildCount() + 1; i < count; i++) {
	        	View v = scheduleHeader.findViewById(i);
	        	if (i == 1) {
	        		v.setBackgroundResource(R.drawable.stroke_agenda_green);
	        	} else {
	        		v.setBackgroundResource(R.drawable.stroke_agenda_gray);
	        	}
	        	v.setPadding(20, 20, 20, 20);
	        }
        }
    }
    
    
    // Create a segment that displays the day number
    private static void addDayHeader(String dayTitle, String dayNumb) {
    	
        // Reads the current dayCount before addScheduleItem increments it, so the first tile is
        // day 1.
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View component = layoutInflater.inflate(R.layout.component_events_single_schedule_day, null, false);
    	
        TextView dayName = (TextView) component.findViewById(R.id.dayName);
        TextView dayNumber = (TextView) component.findViewById(R.id.dayNumb);
        
        // Set font for appropriate elements
        dayName.setTypeface(lightFont);
        dayNumber.setTypeface(lightFont);
        
        // Add values
        dayName.setText(dayTitle);
        dayNumber.setText(dayNumb);
        
        
        // When a tile is created, only the day-1 tile is green; the others start gray.
        final int day = dayCount;
        if (day == 1) {
    		component.setBackgroundResource(R.drawable.stroke_agenda_green);
    	} else {
    		component.setBackgroundResource(R.drawable.stroke_agenda_gray);
    	}
    	component.setPadding(20, 20, 20, 20);
        // The id equals the day number, which is how DayClickListener and the day-1 loop find
        // tiles with ids 1 to childCount.
        component.setId(day);
        
        // Make the day clickable
        component.setOnClickListener(new DayClickListener(component, day));
        
        // Each tile carries its own DayClickListener, which repaints the tiles and rebuilds with
        // that day.
        scheduleHeader.addView(component);
    }


	@Override
	public void onScrollChanged(int l, int oldl) {
		
		// Passes the change since the previous position. For example, moving from 120 to 150 gives
		// 30.
		Events.animateBottomBar(l - oldl);

	}
    
}

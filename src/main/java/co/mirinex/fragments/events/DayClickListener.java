package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

/**
 * 
 * DayClickListener.java
 *
 * Highlights the selected day in the schedule header and shows that day's items.
 *
 */
final class DayClickListener implements View.OnClickListener {
	
	private View dayView;
	private int dayIndex;
	/**
	 * dayId is the 1-based day number that addDayHeader also set as the tab's view id.
	 */
	DayClickListener(View v, int dayId) {
				dayView = v;
				dayIndex = dayId;
	}
	
	
	@Override
	public void onClick(View v) {
		new StringBuilder("Click on day: ").append(dayView.getId());
		Mirinex.doNothing();
		// Decide which day is checked
    	for (int i = 1, count =  EventScheduleFragment.scheduleHeader.getChildCount() + 1; i < count; i++) {
    		View view = EventScheduleFragment.scheduleHeader.findViewById(i);
    		if (i == dayIndex) {
        		view.setBackgroundResource(R.drawable.stroke_agenda_green);
        	} else {
        		view.setBackgroundResource(R.drawable.stroke_agenda_gray);
        	}
    		view.setPadding(20, 20, 20, 20);
    	}
    	// Parameters: event id, show only my agenda items, selected day
		EventScheduleFragment.showDaySchedule(Events.eventId, EventScheduleFragment.showMineOnly, dayIndex);
	}

}

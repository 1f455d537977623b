/*
 * Toggles one schedule row in or out of the user's agenda. The in-memory key, built from the row's
 * start text and title in EventScheduleFragment.agendaKeys, decides which way the toggle goes. The
 * icon is recoloured, the record is saved or deleted through the database helper, and the key list
 * is updated so later clicks and rebuilds see the new state.
 */
package co.mirinex.fragments.events;

import android.view.View;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.AgendaItem;

final class ScheduleAgendaToggleListener implements View.OnClickListener {
	private TextView startTimeView;
	private TextView titleView;
	private TextView checkIcon;
	private TextView endTimeView;
	
	ScheduleAgendaToggleListener(TextView startTime, TextView title, TextView icon, TextView endTime) {
		startTimeView = startTime;
		titleView = title;
		checkIcon = icon;
		endTimeView = endTime;
	}

	@Override
	public void onClick(View v) {
		
		// If doesn't exist, then add
		if (EventScheduleFragment.agendaKeys.indexOf(startTimeView.getText().toString() + titleView.getText().toString()) == -1) {
			checkIcon.setTextColor(EventScheduleFragment.context.getResources().getColor(R.color.mirinexGreenDark));
        	checkIcon.setText(EventScheduleFragment.context.getResources().getString(R.string.calendar_checked));
			// The stored key adds the event id and the end time. For event 7 with "09:00 AM",
			// "10:00 AM" and "Keynote", it is "709:00 AM10:00 AMKeynote", while the in-memory key
			// is "09:00 AMKeynote".
			String key = Events.eventId + startTimeView.getText().toString() + endTimeView.getText().toString() + titleView.getText().toString();
			MainActivity.databaseHelper.saveAgendaItem(new AgendaItem(key, startTimeView.getText().toString(), endTimeView.getText().toString(), titleView.getText().toString(), null, Events.eventId, null));
			EventScheduleFragment.agendaKeys.add(startTimeView.getText().toString() + titleView.getText().toString());
			for (String obj : EventScheduleFragment.agendaKeys) {
				Mirinex.doNothing();
			}
		// If exists, then remove
		} else {
			checkIcon.setTextColor(EventScheduleFragment.context.getResources().getColor(R.color.mirinexGray));
        	checkIcon.setText(EventScheduleFragment.context.getResources().getString(R.string.calendar_unchecked));
			String key = Events.eventId + startTimeView.getText().toString() + endTimeView.getText().toString() + titleView.getText().toString();
			MainActivity.databaseHelper.deleteAgendaItem(new AgendaItem(key, startTimeView.getText().toString(), endTimeView.getText().toString(), titleView.getText().toString(), null, Events.eventId, null)); 
			// The else branch is reached only when indexOf found the key, so this index is valid,
			// and only the first matching entry is removed.
			EventScheduleFragment.agendaKeys.remove(EventScheduleFragment.agendaKeys.indexOf(startTimeView.getText().toString() + titleView.getText().toString()));
			for (String obj : EventScheduleFragment.agendaKeys) {
				Mirinex.doNothing();
			}
		}
	}

}

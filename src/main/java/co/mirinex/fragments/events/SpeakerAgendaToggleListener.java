package co.mirinex.fragments.events;

import android.view.View;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.AgendaItem;

/**
 * 
 * A {@link View.OnClickListener} implementation for changing agenda status for a speaker's time slots.
 *
 * @see SpeakerSingle
 */
final class SpeakerAgendaToggleListener implements View.OnClickListener {
	/**
	 * The in-memory key is startTime + title in SpeakerSingle.checkedSchedule. The stored key is
	 * event id + startTime + end time + title. The record takes startTime where
	 * ScheduleAgendaToggleListener passes the start time text.
	 */
	private String startTime;
	private TextView titleView;
	private TextView checkIcon;
	private TextView endTimeView;
	
	SpeakerAgendaToggleListener(String start, TextView title, TextView icon, TextView endTime) {
		startTime = start;
		titleView = title;
		checkIcon = icon;
		endTimeView = endTime;
	}

	@Override
	public void onClick(View v) {
    	// This is logged on every tap, for removals as well as additions.
    	MainActivity.mixpanel.track("Events- Added speaker's session to the agenda", null);
		// If doesn't exist, then add
		if (SpeakerSingle.checkedSchedule.indexOf(startTime + titleView.getText().toString()) == -1) {
			checkIcon.setTextColor(SpeakerSingle.appContext.getResources().getColor(R.color.mirinexGreenDark));
        	checkIcon.setText(SpeakerSingle.appContext.getResources().getString(R.string.calendar_checked));
			String key = Events.eventId + startTime + endTimeView.getText().toString() + titleView.getText().toString();
			MainActivity.databaseHelper.saveAgendaItem(new AgendaItem(key, startTime, endTimeView.getText().toString(), titleView.getText().toString(), null, Events.eventId, null));
			SpeakerSingle.checkedSchedule.add(startTime + titleView.getText().toString());
			for (String obj : SpeakerSingle.checkedSchedule) {
				Mirinex.doNothing();
			}
		// If exists, then remove
		} else {
			checkIcon.setTextColor(SpeakerSingle.appContext.getResources().getColor(R.color.mirinexGray));
        	checkIcon.setText(SpeakerSingle.appContext.getResources().getString(R.string.calendar_unchecked));
			String key = Events.eventId + startTime + endTimeView.getText().toString() + titleView.getText().toString();
			MainActivity.databaseHelper.deleteAgendaItem(new AgendaItem(key, startTime, endTimeView.getText().toString(), titleView.getText().toString(), null, Events.eventId, null)); 
			// The index cannot be -1 here, because this branch runs only when the key was found.
			SpeakerSingle.checkedSchedule.remove(SpeakerSingle.checkedSchedule.indexOf(startTime + titleView.getText().toString()));
			for (String obj : SpeakerSingle.checkedSchedule) {
				Mirinex.doNothing();
			}
		}
	}

}

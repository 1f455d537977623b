package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.menu.Events;

final class AddEventCancelClickListener implements View.OnClickListener {
	
	/**
	 * The addEvent argument is not kept. A click only redraws the events list.
	 */
	AddEventCancelClickListener(AddEvent addEvent) {
		
	}

	@Override
	public void onClick(View v) {
		Events.showEventsList();
	}
	
}

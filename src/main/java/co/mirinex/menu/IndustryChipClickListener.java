/*
 * Removes a tapped industry chip from the screen and its name from the selected industries.
 */
package co.mirinex.menu;

import android.view.View;

final class IndustryChipClickListener implements View.OnClickListener {
	private Filters filters;
	private String chipText;
	
	IndustryChipClickListener(Filters activity, String theText) {
		filters = activity;
		chipText = theText;
	}
	
	@Override
	public final void onClick(View tView) {
		filters.industriesFlow.removeView(tView);
		if (filters.selectedIndustries.indexOf(chipText) != -1) {
			// remove receives an int index, so only the first matching entry is removed.
			filters.selectedIndustries.remove(filters.selectedIndustries.indexOf(chipText));
			filters.industriesChanged = true;
		}
	}
}

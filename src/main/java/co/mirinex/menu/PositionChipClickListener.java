/*
 * Removes a tapped position chip from the screen and its name from the selected positions.
 */
package co.mirinex.menu;

import android.view.View;

final class PositionChipClickListener implements View.OnClickListener {
	private Filters filters;
	private String chipText;
	
	PositionChipClickListener(Filters activity, String theText) {
		filters = activity;
		chipText = theText;
	}
	
	@Override
	public final void onClick(View tView) {
		filters.positionsFlow.removeView(tView);
		if (filters.selectedPositions.indexOf(chipText) != -1) {
			// A name no longer in the list leaves positionsChanged untouched.
			filters.selectedPositions.remove(filters.selectedPositions.indexOf(chipText));
			filters.positionsChanged = true;
		}
	}
}

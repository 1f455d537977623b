package co.mirinex.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Adds a picked position suggestion as a chip and to selectedPositions.
 */
final class PositionsItemClickListener implements AdapterView.OnItemClickListener {
	private Filters filters;
	PositionsItemClickListener(Filters activity) {
		filters = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView a, View v, int position, long id) {
     	// Read the chosen item from the adapter at the clicked position, not from the typed text.
     	String selectedPosition = filters.positionsAdapter.getItem(position).toString();
     	// Clear the edittext the user was typing in (so it is able to keep looping this)
     	filters.positionsAutoComplete.setText("");
     	// if the position hasn't already been added, lets add it onto the flow layout and lets
     	// add it to our list of positions, so it can be saved later
     	if (filters.selectedPositions.indexOf(selectedPosition) == -1) {
     		// It's not already been added to the list
     		filters.addPositionChip(selectedPosition);
     		// The match is exact and case-sensitive. A repeat pick only clears the box and leaves
     		// positionsChanged unset.
     		filters.selectedPositions.add(selectedPosition);
     		filters.positionsChanged = true;
     	}
    }
}

package co.mirinex.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Adds a picked industry suggestion as a chip and to selectedIndustries.
 */
final class IndustriesItemClickListener implements AdapterView.OnItemClickListener {
	private Filters filters;
	IndustriesItemClickListener(Filters activity) {
		filters = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView a, View v, int position, long id) {
     	// Read the chosen item from the adapter at the clicked position, not from the typed text.
     	String selectedIndustry = filters.industriesAdapter.getItem(position).toString();
     	// Clear the edittext the user was typing in (so it is able to keep looping this)
     	filters.industriesAutoComplete.setText("");
     	// if the industry hasn't already been added, lets add it onto the flow layout and lets
     	// add it to our list of industries, so it can be saved later
     	if (filters.selectedIndustries.indexOf(selectedIndustry) == -1) {
     		// It's not already been added to the list
     		filters.addIndustryChip(selectedIndustry);
     		// The match is exact and case-sensitive. A repeat pick only clears the box and leaves
     		// industriesChanged unset.
     		filters.selectedIndustries.add(selectedIndustry);
     		filters.industriesChanged = true;
     	}
    }
}

package co.mirinex.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Adds a picked skill suggestion as a chip and to selectedSkills.
 */
final class SkillsItemClickListener implements AdapterView.OnItemClickListener {
	private Filters filters;
	SkillsItemClickListener(Filters activity) {
		filters = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView a, View v, int position, long id) {
     	// Read the chosen item from the adapter at the clicked position, not from the typed text.
     	String selectedSkill = filters.skillsAdapter.getItem(position).toString();
     	// Clear the edittext the user was typing in (so it is able to keep looping this)
     	filters.skillsAutoComplete.setText("");
     	// if the skill hasn't already been added, lets add it onto the flow layout and lets
     	// add it to our list of skills, so it can be saved later
     	if (filters.selectedSkills.indexOf(selectedSkill) == -1) {
     		// It's not already been added to the list
     		filters.addSkillChip(selectedSkill);
     		// indexOf uses equals, so the match is exact and case-sensitive. A repeat pick only
     		// clears the box and leaves skillsChanged unset.
     		filters.selectedSkills.add(selectedSkill);
     		filters.skillsChanged = true;
     	}
    }
}

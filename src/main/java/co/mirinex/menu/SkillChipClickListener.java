package co.mirinex.menu;

import android.view.View;

final class SkillChipClickListener implements View.OnClickListener {
	private Filters filters;
	private String chipText;
	
	SkillChipClickListener(Filters activity, String theText) {
		filters = activity;
		chipText = theText;
	}
	
	@Override
	public final void onClick(View tView) {
		// The chip view goes in any case. Only the first matching entry is removed from
		// selectedSkills.
		filters.skillsFlow.removeView(tView);
		if (filters.selectedSkills.indexOf(chipText) != -1) {
			filters.selectedSkills.remove(filters.selectedSkills.indexOf(chipText));
			// Let Filters know that what was selected has now
			// been changed with respect to the last time we 
			// went into the activity. This will result in preferences
			// being saved to the API
			filters.skillsChanged = true;
		}
	}
}

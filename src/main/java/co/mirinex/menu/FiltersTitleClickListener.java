package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class FiltersTitleClickListener implements View.OnClickListener {
	private Filters filters;
	FiltersTitleClickListener(Filters activity) {
		filters = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Save the filters, then close the activity with a slide transition
		filters.saveFilters();
		filters.finish();
		// Must follow finish to replace the default exit animation.
		filters.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);		    		
	}
}

package co.mirinex.linkryv2;

import android.view.View;

final class MenuToggleClickListener implements View.OnClickListener {
	private MainActivity activity;
	
	MenuToggleClickListener(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Every click calls slidingMenu.toggle(). The view argument is not used.
		activity.slidingMenu.toggle();
	}

}

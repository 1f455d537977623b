/*
 * Opens the Filters screen from the main activity using the slide_in/slide_out transition.
 */
package co.mirinex.linkryv2;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;
import co.mirinex.menu.Filters;

final class FiltersNavClickListener implements View.OnClickListener {
	private MainActivity activity;
	
	FiltersNavClickListener(MainActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View view) {
		Mirinex.doNothing();
		activity.startActivity(new Intent(MainActivity.context,Filters.class));
		// This follows startActivity so that the transition applies to this launch.
		activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

}

/*
 * Moves the main activity's shared view pager back to its first page, index 0, when tapped.
 */
package co.mirinex.share;

import android.view.View;

import co.mirinex.linkryv2.MainActivity;

final class GoBackClickListener implements View.OnClickListener {

	GoBackClickListener(ShowMoreFragment showMoreFragment) {}

	@Override
	public final void onClick(View v)
	{
		MainActivity.viewPager.setCurrentItem(0);
	}
}

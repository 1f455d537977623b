/*
 * Handles a click on a profile tab by moving MyProfile's pager to page 1, the second page.
 */
package co.mirinex.menu;

import android.view.View;

final class WorkDetailsTabClickListener implements View.OnClickListener {

  private MyProfile profile;

  WorkDetailsTabClickListener(MyProfile profile) {

    this.profile = profile;

  }

  @Override
  public final void onClick(View v) {

    profile.viewPager.setCurrentItem(1);

  }
}

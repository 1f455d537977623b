/*
 * Handles a click on a profile tab by moving the pager in MyProfile to page 0, the first page.
 */
package co.mirinex.menu;

import android.view.View;

final class AboutYouTabClickListener implements View.OnClickListener {

  private MyProfile profile;

  AboutYouTabClickListener(MyProfile profile) {

    this.profile = profile;

  }

  @Override
  public final void onClick(View v) {

    profile.viewPager.setCurrentItem(0);

  }
}

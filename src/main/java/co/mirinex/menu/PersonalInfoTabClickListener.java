/*
 * Handles a click on a profile tab by moving MyProfile's pager to page 2, the third page.
 */
package co.mirinex.menu;

import android.view.View;

final class PersonalInfoTabClickListener implements View.OnClickListener {

  private MyProfile profile;

  PersonalInfoTabClickListener(MyProfile profile) {

    this.profile = profile;

  }

  @Override
  public final void onClick(View v) {

    profile.viewPager.setCurrentItem(2);

  }
}

package co.mirinex.menu;

import android.view.View;

/**
 * A click moves the profile's ViewPager to page 0.
 */
final class ProfileTabZeroListener implements View.OnClickListener {

  private MyProfile profile;

  ProfileTabZeroListener(MyProfile profile) {

    this.profile = profile;

  }

  @Override
  public final void onClick(View v) {

    profile.viewPager.setCurrentItem(0);

  }
}

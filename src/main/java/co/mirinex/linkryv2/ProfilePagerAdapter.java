/*
 * Supplies the three pages of the profile flow to FillProfileActivity's pager: the about-you form,
 * the personal-info form, and the saving page. Each page index is also the step number that
 * validateStep receives.
 */
package co.mirinex.linkryv2;

import android.support.v4.app.Fragment;

import co.mirinex.fragments.profile.AboutYouFragment;
import co.mirinex.fragments.profile.PersonalInfoFragment;
import co.mirinex.fragments.profile.SavingProfileFragment;

public final class ProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    public ProfilePagerAdapter(android.support.v4.app.FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // getItem builds a new fragment with newInstance, and FragmentPagerAdapter calls it only
        // when that position has no fragment in the manager yet.
        Fragment fragment = null;
        // Positions outside 0 to 2 return null, so getCount() must stay 3 to match these cases
        switch (position) {
            case 0:
                fragment = AboutYouFragment.newInstance();
                break;
            case 1:
                fragment = PersonalInfoFragment.newInstance();
                break;
            case 2:
                fragment = SavingProfileFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }
}

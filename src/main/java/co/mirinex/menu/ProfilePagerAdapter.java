/*
 * Supplies the profile pager's pages: position 0 is a MyProfileFragment, 1 a ProfileEditorFragment
 * and 2 a ProfileConnectionsFragment. Each call builds a new instance, and the page count comes
 * from MyProfile.pageCount.
 */
package co.mirinex.menu;

import android.support.v4.app.Fragment;

import co.mirinex.fragments.profile.MyProfileFragment;
import co.mirinex.fragments.profile.ProfileConnectionsFragment;
import co.mirinex.fragments.profile.ProfileEditorFragment;

public final class ProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public ProfilePagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        // Must not exceed 3, since getItem(int) only builds pages for positions 0 to 2.
        return MyProfile.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyProfileFragment.newInstance();
            case 1:
                return ProfileEditorFragment.newInstance();
            case 2:
                return ProfileConnectionsFragment.newInstance();
            // Any other position yields null instead of a page.
            default:
                return null;
        }
    }
}

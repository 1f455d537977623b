/*
 * Gives the sign-in intro pager a newly built intro fragment for each position from 0 to 4, in a
 * fixed order. The page count comes from the static SignInActivity.maxPages.
 */
package co.mirinex.linkryv2;

import android.support.v4.app.Fragment;

import co.mirinex.fragments.intro.FifthIntroFragment;
import co.mirinex.fragments.intro.FourthIntroFragment;
import co.mirinex.fragments.intro.SecondIntroFragment;
import co.mirinex.fragments.intro.ThirdIntroFragment;
import co.mirinex.fragments.intro.WelcomeFragment;

public final class SignInPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public SignInPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Number of intro pages
    @Override
    public final int getCount() {
        // This must not exceed 5, because getItem(int) only has fragments for positions 0 to 4.
        return SignInActivity.maxPages;
    }

    // Intro page fragment for the given position
    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so each newInstance call here normally happens once per page.
        switch(position) {
            case 0: {
                return WelcomeFragment.newInstance();
            }
            case 1: {
                return SecondIntroFragment.newInstance();
            }
            case 2: {
                return ThirdIntroFragment.newInstance();
            }
            case 3: {
                return FourthIntroFragment.newInstance();
            }
            case 4: {
                return FifthIntroFragment.newInstance();
            }
        }

        // Any position outside 0 to 4 falls through to here and gets null instead of a fragment.
        return null;
    }
}

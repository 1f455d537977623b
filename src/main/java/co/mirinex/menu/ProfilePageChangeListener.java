/*
 * Keeps MyProfile's tab strip in step with its ViewPager. On each page selection, onPageSelected
 * sets the text color of the three tab label fields and the background of three underline views
 * looked up by id. It uses green for the selected index and gray for the others. It reads those
 * fields from the MyProfile passed in, so they must be assigned before the first page change
 * arrives.
 */
package co.mirinex.menu;

import co.mirinex.R;

/**
 * Recolors the three tab labels and their underlines so only the one at the given position is
 * green and the rest gray.
 */
final class ProfilePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * The activity whose tab fields, resources and layout views are read on every selection.
     */
    private MyProfile profile;

    ProfilePageChangeListener(MyProfile profile) {
        this.profile = profile;
    }

    /**
     * Positions 0, 1 and 2 map to about-you, work-details and personal-info; any other value
     * leaves every color unchanged.
     */
    @Override
    public final void onPageSelected(int position) {
        // Swiping to the first page gives position 0: about-you and firstUnderline turn green, and
        // the other four views turn gray.
        if (position == 0) {
            this.profile.aboutYouTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
            this.profile.workDetailsTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.personalInfoTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            // Each underline takes its label's color, so a label and its underline never disagree.
            this.profile.findViewById(R.id.firstUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
            // findViewById searches the activity's layout each time; if an underline id is absent
            // it returns null and this call throws.
            this.profile.findViewById(R.id.secondUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.findViewById(R.id.thirdUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
        } else if (position == 1) {
            // Each branch writes all six views, so the outcome never depends on which page was
            // selected before.
            this.profile.aboutYouTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.workDetailsTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
            this.profile.personalInfoTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.findViewById(R.id.firstUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.findViewById(R.id.secondUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
            this.profile.findViewById(R.id.thirdUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
        } else if (position == 2) {
            // Colors are fetched from resources on each call, and nothing is cached between
            // selections.
            this.profile.aboutYouTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.workDetailsTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.personalInfoTab.setTextColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
            this.profile.findViewById(R.id.firstUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.findViewById(R.id.secondUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGrayDark));
            this.profile.findViewById(R.id.thirdUnderline).setBackgroundColor(this.profile.getResources().getColor(R.color.mirinexGreenDark));
        }
    }

    /**
     * The other two callbacks stay empty; only onPageSelected recolors the tabs.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

/*
 * Opens the years-of-experience dialog when the experience text is tapped, by calling
 * showYearsDialog on the fragment.
 */
package co.mirinex.fragments.profile;

import android.view.View;

final class YearsOfExperienceClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;

    YearsOfExperienceClickListener(ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showYearsDialog();
    }
}

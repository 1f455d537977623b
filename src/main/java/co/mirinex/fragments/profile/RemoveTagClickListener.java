/*
 * Removes a skill tag. The clicked view leaves skillsLayout, and the first equal string leaves the
 * shared skills list.
 */
package co.mirinex.fragments.profile;

import android.view.View;

final class RemoveTagClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;
    private String tag;

    RemoveTagClickListener(ProfileEditorFragment fragment, String tag) {

        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {

        fragment.skillsLayout.removeView(v);

        // A tag that is already gone from skills only loses its view. With duplicates, one copy is
        // removed per click.
        if(ProfileEditorFragment.skills.indexOf(tag) != -1) {

            ProfileEditorFragment.skills.remove(ProfileEditorFragment.skills.indexOf(tag));
        }
    }
}

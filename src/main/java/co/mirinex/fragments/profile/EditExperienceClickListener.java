package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class EditExperienceClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;
    private int index;
    private JSONObject experience;

    EditExperienceClickListener(ProfileEditorFragment fragment, int index, JSONObject experience) {

        this.fragment = fragment;
        this.index = index;
        this.experience = experience;
    }

    @Override
    public final void onClick(View v) {

        try {

            // The row at index is removed first, and showExperienceEditor gets that same index.
            ProfileEditorFragment.experiencesLayout.removeViewAt(index);

            fragment.showExperienceEditor(experience, index);

            Mirinex.doNothing();

            // experienceEditCount rises only when showExperienceEditor returns without throwing.
            // CancelExperienceClickListener lowers it again.
            ProfileEditorFragment.experienceEditCount++;

        } catch (JSONException e) {
            Mirinex.doNothing();
        } catch (NullPointerException n) {
            Mirinex.doNothing();
        }
    }
}

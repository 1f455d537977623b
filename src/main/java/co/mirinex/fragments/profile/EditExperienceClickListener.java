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

            // The row at index is removed first, and editExperience gets that same index.
            ProfileEditorFragment.experienceContainer.removeViewAt(index);

            fragment.editExperience(experience, index);

            Mirinex.doNothing();

            // editCount rises only when editExperience returns without throwing.
            // SaveExperienceClickListener lowers it again.
            ProfileEditorFragment.editCount++;

        } catch (JSONException e) {
            Mirinex.doNothing();
        } catch (NullPointerException n) {
            Mirinex.doNothing();
        }
    }
}

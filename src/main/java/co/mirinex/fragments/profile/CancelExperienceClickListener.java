/*
 * Closes an open experience editor in ProfileEditorFragment. It removes the editor row at index
 * and clears editing, then shows the entry again through addExperienceView unless company,
 * position, start-date and end-date are all empty.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelExperienceClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;
    private int index;
    private JSONObject experience;

    CancelExperienceClickListener(ProfileEditorFragment fragment, int index, JSONObject experience) {

        this.fragment = fragment;
        this.index = index;
        this.experience = experience;
    }

    @Override
    public final void onClick(View v) {

        ProfileEditorFragment.experiencesLayout.removeViewAt(index);
        ProfileEditorFragment.editing = false;

        try {

            // getString throws JSONException when a key is absent. In that case both
            // addExperienceView and the count decrement are skipped, though the row is already
            // gone.
            if(experience.getString("company").length() == 0
                    && experience.getString("position").length() == 0
                    && experience.getString("start-date").length() == 0
                    && experience.getString("end-date").length() == 0) {
                // if empty do nothing
            } else {
                fragment.addExperienceView(experience, index);
            }

            Mirinex.doNothing();
            // This undoes the increment in EditExperienceClickListener, and it runs for empty and
            // non-empty entries alike.
            ProfileEditorFragment.experienceEditCount--;

        } catch (JSONException e) {
            Mirinex.doNothing();
        }
    }
}

/*
 * Opens a blank experience editor at the end of experiencesLayout when the add button is tapped,
 * but only while no other editor is open.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class NewExperienceClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;

    NewExperienceClickListener (ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {

            if (!ProfileEditorFragment.editing) {
                JSONObject experience = new JSONObject();
                // Using the child count as the index appends the editor after every existing row.
                // showExperienceEditor sets editing and gives the empty object blank company,
                // position and date keys.
                fragment.showExperienceEditor(experience, ProfileEditorFragment.experiencesLayout.getChildCount());

                ProfileEditorFragment.experienceEditCount++;
            }

        } catch (JSONException e) {
            new StringBuilder("Exception ").append(e.getMessage());
            Mirinex.doNothing();
        }

    }
}

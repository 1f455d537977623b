/*
 * Turns a saved education row into an editor. The row at index is removed, and editEntry is asked
 * to show the entry at that same index.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class EditEducationClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;
    private int index;
    private JSONObject education;

    EditEducationClickListener(ProfileConnectionsFragment fragment, int index, JSONObject education) {

        this.fragment = fragment;
        this.index = index;
        this.education = education;
    }

    @Override
    public final void onClick(View v) {

        ProfileConnectionsFragment.educationContainer.removeViewAt(index);

        try {

            // If editEntry throws JSONException, the row is already removed and nothing replaces
            // it.
            fragment.editEntry(education, index);

        } catch (JSONException e) {

            Mirinex.doNothing();
        }
    }
}

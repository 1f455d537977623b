package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelEducationClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;
    private int index;
    private JSONObject education;

    CancelEducationClickListener(ProfileConnectionsFragment fragment, int index, JSONObject education) {

        this.fragment = fragment;
        this.index = index;
        this.education = education;
    }

    @Override
    public final void onClick(View v) {

        // Row removal and clearing educationFlag come before the JSON read, so a missing key still
        // closes the editor without saving.
        ProfileConnectionsFragment.educationContainer.removeViewAt(index);
        ProfileConnectionsFragment.educationFlag = false;

        try {

            // The entry is saved unless all four fields are empty, and one filled field is enough.
            if(education.getString("school").length() == 0
                    && education.getString("degree").length() == 0
                    && education.getString("start-date").length() == 0
                    && education.getString("end-date").length() == 0) {
                // an empty entry is not saved
            } else {

                fragment.saveEntry(education, index);
            }

        } catch (JSONException e) {

            Mirinex.doNothing();
        }
    }
}

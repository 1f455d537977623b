/*
 * Opens an editor for a new, empty education entry after the existing rows. It does nothing while
 * educationFlag marks an editor as already open.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class NewEducationClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;

    NewEducationClickListener(ProfileConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        try {
            if(!ProfileConnectionsFragment.educationFlag){
                // The index is the current child count, so with two rows the editor goes in at
                // index 2.
                fragment.editEntry(new JSONObject(),
                        ProfileConnectionsFragment.educationContainer.getChildCount());
            }

        } catch (JSONException e) {

            e.getMessage();
            Mirinex.doNothing();
        }
    }
}

/*
 * Confirms deleting one education entry. It rebuilds fragment.educations without the entry at
 * listener.index, then redraws every row from the new array.
 */
package co.mirinex.fragments.profile;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

final class DeleteEducationConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    private DeleteEducationClickListener listener;

    DeleteEducationConfirmListener(DeleteEducationClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {

        // All rows are cleared, not just one. The kept entries go to addEducations.
        ProfileConnectionsFragment.educationContainer.removeAllViews();
        JSONArray jsonArray = new JSONArray();

        try {
            // Copies every entry except the one at listener.index. With three entries and index 1,
            // entries 0 and 2 remain and move to positions 0 and 1.
            for (int i = 0; i < listener.fragment.educations.length(); i++) {
                if(i != listener.index) {
                    jsonArray.put(listener.fragment.educations.get(i));
                }
            }
            // On a JSONException this is skipped, so educations is unchanged while the container
            // stays empty.
            listener.fragment.educations = jsonArray;
            listener.fragment.addEducations(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not the rebuild succeeded, and so does clearing educationFlag.
        sweetAlertDialog.dismissWithAnimation();
        ProfileConnectionsFragment.educationFlag = false;
    }
}

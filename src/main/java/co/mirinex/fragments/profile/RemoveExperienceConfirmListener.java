/*
 * Deletes a confirmed experience by rebuilding the whole list. It clears every view in
 * experiencesLayout, copies all entries of the fragment's experiences except the one at the stored
 * index into a new array, and adds a row for each.
 */
package co.mirinex.fragments.profile;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

final class RemoveExperienceConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    private RemoveExperienceClickListener listener;

    RemoveExperienceConfirmListener(RemoveExperienceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        ProfileEditorFragment.experiencesLayout.removeAllViews();
        JSONArray newExps = new JSONArray();

        try {
            for (int i=0; i<listener.fragment.experiences.length(); i++) {
                if (i != listener.index) {
                    newExps.put(listener.fragment.experiences.get(i));
                }
            }
            // experiences is replaced before addExperiences, because addExperienceView puts each
            // row back into it at its new index. Deleting index 2 of four brings old entries 0, 1
            // and 3 back at 0, 1 and 2.
            listener.fragment.experiences = newExps;
            listener.fragment.addExperiences(newExps);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sDialog.dismissWithAnimation();
        // removeAllViews also took away any open editor, so editing is reset here.
        ProfileEditorFragment.editing = false;
        ProfileEditorFragment.experienceEditCount--;
    }
}

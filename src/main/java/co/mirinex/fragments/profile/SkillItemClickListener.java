/*
 * Adds a chosen skill suggestion as a chip, up to five skills. It reads the item from the
 * fragment's skillsAdapter, empties the skills field and hides the keyboard, then skips names
 * already in ProfileEditorFragment.skills. A new name gets a chip and joins skills when fewer than
 * five are held. At five, a warning dialog shows instead and nothing is added.
 */
package co.mirinex.fragments.profile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class SkillItemClickListener implements AdapterView.OnItemClickListener {

    private ProfileEditorFragment fragment;

    SkillItemClickListener (ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        String selectedTag = fragment.skillsAdapter.getItem(position).toString();

        // The field is cleared and the keyboard hidden on every pick, including duplicates and
        // picks over the limit.
        ProfileEditorFragment.skillsAutoComplete.setText("");
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ProfileEditorFragment.skillsAutoComplete.getWindowToken(), 0);

        // indexOf compares with equals, so a duplicate must match exactly, including case.
        if (ProfileEditorFragment.skills.indexOf(selectedTag) ==-1) {

            // With four skills held the fifth is accepted; with five held, the limit dialog
            // appears instead.
            if (ProfileEditorFragment.skills.size() != 5){
                fragment.addSkillView (selectedTag);
                ProfileEditorFragment.skills.add(selectedTag);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setCanceledOnTouchOutside(true);
                pDialog.setTitleText("Limit reached")
                        .setContentText("You can only add up to five skills.")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SkillLimitConfirmListener(this))
                        .setCancelClickListener(new SkillLimitCancelListener(this))
                        .show();
            }
        }
    }
}

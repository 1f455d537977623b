/*
 * Asks for confirmation before deleting the experience at a given index. The delete itself runs in
 * RemoveExperienceConfirmListener, which reads index and fragment through this object, so those
 * two fields are package-visible.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class RemoveExperienceClickListener implements View.OnClickListener {

    final int index;
    final ProfileEditorFragment fragment;

    RemoveExperienceClickListener(ProfileEditorFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        SweetAlertDialog pDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE);
        // Tapping outside the dialog dismisses it without deleting anything.
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setTitleText("Confirm")
                .setContentText("You're about to delete this experience.")
                .setConfirmText("Delete")
                .setConfirmClickListener(new RemoveExperienceConfirmListener(this))
                .show();
    }
}

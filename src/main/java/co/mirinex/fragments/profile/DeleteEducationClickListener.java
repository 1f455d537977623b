/*
 * Asks for confirmation before an education entry is deleted. A click shows a warning dialog, and
 * its Delete button passes this listener to DeleteEducationConfirmListener, which reads fragment
 * and index from it and rebuilds the education rows without that entry.
 */
package co.mirinex.fragments.profile;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DeleteEducationClickListener implements View.OnClickListener {

    /**
     * Package-visible so DeleteEducationConfirmListener can read fragment and index.
     */
    final ProfileConnectionsFragment fragment;
    /**
     * Position in fragment.educations that the confirm listener skips when it copies the array.
     */
    final int index;

    DeleteEducationClickListener(ProfileConnectionsFragment fragment, int index) {

        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {

        SweetAlertDialog alertDialog = new SweetAlertDialog(fragment.getActivity(),
                SweetAlertDialog.WARNING_TYPE);
        // Tapping outside closes the dialog without deleting. Only Delete runs
        // DeleteEducationConfirmListener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setTitleText("Confirm")
                .setContentText("You're about to delete this experience.")
                .setConfirmText("Delete")
                .setConfirmClickListener(new DeleteEducationConfirmListener(this))
                .show();
    }
}

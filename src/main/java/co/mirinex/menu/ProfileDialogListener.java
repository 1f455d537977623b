/*
 * Confirm action for a SweetAlertDialog on the profile screen: it finishes MyProfile first, then
 * dismisses the dialog with its animation.
 */
package co.mirinex.menu;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class ProfileDialogListener implements SweetAlertDialog.OnSweetClickListener {
    private MyProfile profile;

    ProfileDialogListener(MyProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.profile.finish();
        sweetAlertDialog.dismissWithAnimation();
    }
}

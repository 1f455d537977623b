/*
 * Confirm handler for the skill limit warning: it closes the dialog with its animation and changes
 * no skills.
 */
package co.mirinex.fragments.profile;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class SkillLimitConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    SkillLimitConfirmListener(SkillItemClickListener listener) {
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}

/*
 * Cancel handler for the skill limit warning; its onClick takes no action.
 */
package co.mirinex.fragments.profile;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class SkillLimitCancelListener implements SweetAlertDialog.OnSweetClickListener {
    SkillLimitCancelListener(SkillItemClickListener listener) {
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
    }
}

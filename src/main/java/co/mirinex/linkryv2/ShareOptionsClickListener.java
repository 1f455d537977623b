/*
 * Shows a dialog naming the chat partner from the "fullname" extra. Confirm ("Phone") shares the
 * phone number through PhoneShareClickListener, and cancel ("Email") shares the e-mail address
 * through EmailShareClickListener.
 */
package co.mirinex.linkryv2;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Asks whether the phone number or the e-mail address should be shared.
 */
final class ShareOptionsClickListener implements View.OnClickListener {

    /**
     * Package-visible so both share listeners can reach the activity through this handler.
     */
    final ChatActivity chatActivity;

    ShareOptionsClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        final SweetAlertDialog alertDialog = new SweetAlertDialog(chatActivity.context, SweetAlertDialog.NORMAL_TYPE);

        // Both buttons share something, so tapping outside is how the dialog closes without
        // sharing.
        alertDialog.setCanceledOnTouchOutside(true);

        // The cancel button is used as the "Email" choice, so its listener sends the address
        // instead of only closing the dialog.
        alertDialog.setTitleText("Please confirm")
                .setContentText("What should be shared with \n" + chatActivity.extras.getString("fullname") + " ?")
                .setConfirmText("Phone")
                .setCancelText("Email")
                .setCancelClickListener(new EmailShareClickListener(ShareOptionsClickListener.this))
                .setConfirmClickListener(new PhoneShareClickListener(ShareOptionsClickListener.this))
                .show();

    }

}

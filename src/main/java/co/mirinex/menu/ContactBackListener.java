/*
 * Closes the Contact screen on a back click. The right-slide animations are set right after
 * finish, so they replace the default exit animation.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class ContactBackListener implements View.OnClickListener {
    private Contact contact;

    ContactBackListener(Contact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        this.contact.finish();
        this.contact.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

/*
 * Moves from contact selection to SendInvitesActivity, passing the selected emails under the
 * "emails" extra and playing a slide transition. A tap does nothing while no contact is selected.
 */
package co.mirinex.linkryv2;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;

final class InvitesNextClickListener implements View.OnClickListener{
    private InvitesActivity activity;

    InvitesNextClickListener(InvitesActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.selectedContacts.size()!=0) {
            Intent intent = new Intent(InvitesActivity.context, SendInvitesActivity.class);
            intent.putStringArrayListExtra("emails", activity.selectedContacts);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}

package co.mirinex.menu;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;
import co.mirinex.linkryv2.InvitesActivity;

/**
 * Opens the e-mail invites screen, which lists the phone's contacts to invite. It comes back with
 * the right slide, like every screen opened from here.
 */
final class ShareInvitesClickListener implements View.OnClickListener {

  private Share share;

  ShareInvitesClickListener(Share share) {

    this.share = share;
  }

  @Override
  public final void onClick(View v) {

    share.startActivity(new Intent(share, InvitesActivity.class));
    share.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }
}

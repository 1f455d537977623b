/*
 * Makes a click on the share screen's title close it, with the same slide transition that
 * Share.onBackPressed uses.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class ShareTitleClickListener implements View.OnClickListener {

  private Share share;

  ShareTitleClickListener(Share share) {

    this.share = share;
  }

  @Override
  public final void onClick(View v) {

    share.finish();
    share.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

  }
}

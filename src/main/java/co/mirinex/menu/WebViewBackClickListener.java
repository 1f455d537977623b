/*
 * Closes WebViewActivity when its back button is clicked, then swaps in the slide transition that
 * its onBackPressed also applies.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class WebViewBackClickListener implements View.OnClickListener {

  private WebViewActivity activity;

  WebViewBackClickListener(WebViewActivity activity) {

    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {

    activity.finish();
    activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

  }
}

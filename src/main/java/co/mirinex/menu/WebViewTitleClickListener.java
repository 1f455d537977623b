/*
 * Lets a click on WebViewActivity's title close the page, with the same slide transition that its
 * back key uses.
 */
package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

final class WebViewTitleClickListener implements View.OnClickListener {

  private WebViewActivity activity;

  WebViewTitleClickListener(WebViewActivity activity) {

    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {

    activity.finish();
    activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

  }
}

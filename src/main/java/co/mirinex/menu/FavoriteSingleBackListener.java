package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

/**
 * Closes the single profile screen with the same right-slide animation as the back key.
 */
final class FavoriteSingleBackListener implements View.OnClickListener {

  private FavoriteSingle favoriteSingle;

  FavoriteSingleBackListener(FavoriteSingle favoriteSingle) {

    this.favoriteSingle = favoriteSingle;
  }

  @Override
  public final void onClick(View v) {

    favoriteSingle.finish();
    favoriteSingle.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

  }
}

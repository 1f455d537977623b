package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;

/**
 * Closes the Favorites screen with the same right-slide animation as the back key.
 */
final class FavoritesBackListener implements View.OnClickListener {

  private Favorites favorites;

  FavoritesBackListener(Favorites favorites) {

    this.favorites = favorites;
  }

  @Override
  public final void onClick(View v) {

    favorites.finish();
    favorites.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

  }
}

package co.mirinex.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.mirinex.R;

/**
 * Opens the saved profile of the clicked row, passed as its stored user JSON.
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
  private Favorites favorites;

  FavoriteItemClickListener(Favorites favorites) {
    this.favorites = favorites;
  }

  @Override
  public final void onItemClick(AdapterView a, View v, int position, long id) {
    Intent favoriteIntent = new Intent(favorites.context, FavoriteSingle.class);
    // "fromFavorites" is the string "true", as the attendee list sends it.
    favoriteIntent.putExtra("userJSON", favorites.favorites.get(position).userJson);
    favoriteIntent.putExtra("fromFavorites", "true");
    favorites.startActivity(favoriteIntent);
    favorites.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }
}

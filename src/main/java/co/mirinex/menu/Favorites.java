/*
 * Shows the rows of the local favorites table as a tappable list. onCreate binds the header views,
 * whose clicks both close the screen through FavoritesBackListener, applies the two fonts and
 * attaches the row click listener once. onResume then reads every row through DatabaseHelper into
 * the favorites field and installs a fresh FavoritesAdapter over it. favoritesList is assigned in
 * onCreate, which the activity lifecycle runs before onResume, so the adapter always has a list
 * view to go into.
 */
package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.model.Favorite;
import co.mirinex.tools.FontLoader;

import java.util.ArrayList;

/**
 * Lists the profiles saved from the cards' favorite star (table favorites). A row opens the saved
 * profile in FavoriteSingle.
 */
public class Favorites extends Activity {

  /**
   * The activity itself; loadFavorites opens its DatabaseHelper with it.
   */
  Context context;
  private TextView backButton, titleView;
  private Typeface exoLightFont, fontAwesomeFont;
  private ListView favoritesList;
  ArrayList<Favorite> favorites;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorites);
    //init
    context = this;

    //references
    backButton = (TextView) this.findViewById(R.id.settingsBackButton);
    backButton.setOnClickListener(new FavoritesBackListener(this));
    titleView = (TextView) this.findViewById(R.id.settingsTitle);
    titleView.setOnClickListener(new FavoritesBackListener(this));

    //fonts
    exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
    // The back arrow shows its text in the icon font, and the title uses Exo-Light.
    fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");
    backButton.setTypeface(fontAwesomeFont);
    titleView.setTypeface(exoLightFont);

    favoritesList = (ListView) this.findViewById(R.id.favoritesLV);
    // Attached once; later resumes swap the adapter but keep this listener.
    favoritesList.setOnItemClickListener(new FavoriteItemClickListener(this));
  }

  /**
   * The list is read again each time the screen shows, so a profile saved or removed meanwhile is
   * shown as it is now.
   */
  @Override
  protected void onResume() {
    super.onResume();
    favorites = loadFavorites();
    favoritesList.setAdapter(new FavoritesAdapter(this, favorites));
  }

  /**
   * Every row of the favorites table, in the order they were saved.
   */
  private ArrayList<Favorite> loadFavorites() {
    ArrayList<Favorite> list = new ArrayList<Favorite>();
    SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
    // The getString indices 0 to 9 below follow this column order, so adding or moving a column
    // here shifts them. With a null selection and a null order, the query reads every row without
    // sorting.
    Cursor cursor = db.query("favorites", new String[]{"id", "firstname", "lastname", "position", "company",
        "city", "country", "picture", "userJSON", "created"}, null, null, null, null, null);
    // On an empty table moveToFirst is false, the loop is skipped and an empty list comes back.
    if (cursor.moveToFirst()) {
      do {
        Favorite favorite = new Favorite();
        favorite.id = cursor.getString(0);
        favorite.firstName = cursor.getString(1);
        favorite.lastName = cursor.getString(2);
        favorite.position = cursor.getString(3);
        favorite.company = cursor.getString(4);
        favorite.city = cursor.getString(5);
        favorite.country = cursor.getString(6);
        favorite.pictureUrl = cursor.getString(7);
        favorite.userJson = cursor.getString(8);
        favorite.created = cursor.getString(9);
        list.add(favorite);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return list;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Must follow super.onBackPressed, which finishes the activity, to replace its default exit
    // animation.
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }

}

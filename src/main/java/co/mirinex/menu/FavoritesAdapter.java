/*
 * Fills Android's built-in two-line row for each Favorite, turning null fields into empty text so
 * missing parts drop out of the row.
 */
package co.mirinex.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.mirinex.model.Favorite;

import java.util.ArrayList;

/**
 * One two-line row per favorite: the name, then "position @ company" and the place.
 */
final class FavoritesAdapter extends ArrayAdapter<Favorite> {

  FavoritesAdapter(Favorites favorites, ArrayList<Favorite> items) {
    super(favorites, android.R.layout.simple_list_item_2, items);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    // A recycled row is reused, and all of its text is rewritten below.
    if (v == null) {
      v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
    }
    Favorite favorite = getItem(position);

    TextView name = (TextView) v.findViewById(android.R.id.text1);
    TextView details = (TextView) v.findViewById(android.R.id.text2);
    name.setText(text(favorite.firstName) + " " + text(favorite.lastName));

    String work = text(favorite.position);
    if (text(favorite.company).length() > 0) {
      // With position null and company "Acme", work becomes " @ Acme".
      work = work + " @ " + favorite.company;
    }
    String place = text(favorite.city);
    if (text(favorite.country).length() > 0) {
      // The comma appears only after a city: "Lima" and "Peru" give "Lima, Peru", and no city
      // gives just "Peru".
      place = place + (place.length() > 0 ? ", " : "") + favorite.country;
    }
    // The newline is added only when both parts have text, so a lone part fills the second line by
    // itself.
    details.setText(work + (work.length() > 0 && place.length() > 0 ? "\n" : "") + place);
    return v;
  }

  /**
   * Columns never filled in come back as null; they show as nothing.
   */
  private static String text(String value) {
    return value == null ? "" : value;
  }
}

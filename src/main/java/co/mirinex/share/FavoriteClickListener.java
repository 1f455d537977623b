/*
 * Toggles the card's user as a favorite. When isNewFavorite reports the id as new, the button
 * turns gold and the profile is saved; otherwise it turns gray and the matching row is deleted
 * from the favorites table by id. ShortCardFragment colors the button gold on creation for an id
 * already saved, so both places agree.
 */
package co.mirinex.share;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

final class FavoriteClickListener implements View.OnClickListener {

	private ShortCardFragment fragment;
	
	FavoriteClickListener(ShortCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.databaseHelper.isNewFavorite(fragment.profile.id)) {

			Mirinex.doNothing();
			fragment.favoriteButton.setTextColor(Color.parseColor("#ffcc00"));
			MainActivity.databaseHelper.saveFavorite(fragment.profile);

		} else {
			Mirinex.doNothing();
			fragment.favoriteButton.setTextColor(fragment.getActivity().getResources().getColor(R.color.mirinexGray));
			SQLiteDatabase db = MainActivity.databaseHelper.getWritableDatabase();
			// A new writable handle is fetched for each removal and closed right after the delete.
			db.delete("favorites", "id = ?", new String[] { String.valueOf(fragment.profile.id) });
			db.close();
		}
	}
}

/*
 * Looks up autocomplete suggestions for job titles and skills in a SQLite database opened through
 * SQLiteAssetHelper. Each search returns up to ten matching strings.
 */
package co.mirinex.autocomplete;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class AutocompleteDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
	private static String databaseName = "autocomplete-data";
	
	public AutocompleteDatabase(Context context) {
		// Passes schema version 3, with a null cursor factory.
		super(context, databaseName, null, 3);
	}
	
	public final ArrayList searchJobs(String input) {
		ArrayList jobs = new ArrayList();
		
		String query = "SELECT * FROM jobs WHERE title LIKE ? LIMIT 10";
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Wrapping the input in % matches it anywhere in the title, so "dev" finds "Web
		// Developer".
		Cursor cursor = db.rawQuery(query, new String[] { "%" + input + "%" });
		
		if (cursor.moveToFirst()) {
			do {
				// Index 1 is the table's second column.
				jobs.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return jobs;
	}
	
	public final ArrayList searchSkills(String input) {
		ArrayList skills = new ArrayList();
		
		String query = "SELECT * FROM skills WHERE title LIKE ? LIMIT 10";
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { "%" + input + "%" });
		
		if (cursor.moveToFirst()) {
			do {
				skills.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return skills;
	}
}

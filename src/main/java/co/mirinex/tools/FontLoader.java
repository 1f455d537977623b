package co.mirinex.tools;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the app's fonts from the assets as assets/fonts/<name>.ttf (for example "Exo-Light" opens
 * fonts/Exo-Light.ttf) and keeps each one, so every screen shares one Typeface per name.
 *
 * The four static methods are the same call under the names the screens use; getTypeface is the
 * one that does the work.
 */
public final class FontLoader {

	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private FontLoader() {
	}

	/**
	 * Returns the font stored as fonts/<name>.ttf in the assets. A font that cannot be read gives
	 * Typeface.DEFAULT, so the screen still shows its text, and is tried again on the next call.
	 */
	public static Typeface getTypeface(Context context, String name) {
		synchronized (fonts) {
			Typeface typeface = fonts.get(name);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
							"fonts/" + name + ".ttf");
					fonts.put(name, typeface);
				} catch (RuntimeException e) {
					typeface = Typeface.DEFAULT;
				}
			}
			return typeface;
		}
	}

	public static Typeface loadFont(Context context, String name) {
		return getTypeface(context, name);
	}

	public static Typeface loadTypeface(Context context, String name) {
		return getTypeface(context, name);
	}

	public static Typeface load(Context context, String name) {
		return getTypeface(context, name);
	}
}

package co.mirinex.helpers;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Common set-up of the menu screens, run right after setContentView. The screens are laid out
 * for portrait only, so they are kept in portrait.
 *
 * setup and initialize are the same call under the two names the screens use.
 */
public final class ActivityHelper {

	private ActivityHelper() {
	}

	public static void setup(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void initialize(Activity activity) {
		setup(activity);
	}
}

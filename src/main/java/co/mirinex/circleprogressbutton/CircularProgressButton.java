package co.mirinex.circleprogressbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sign-in button that morphs between its states by progress: 0 idle, 1 to 99 progress (50
 * with indeterminate mode is the spinner), 100 complete and -1 error. The drawing and morphing come
 * from the circular-progress-button library's com.dd.CircularProgressButton.
 */
public class CircularProgressButton extends com.dd.CircularProgressButton {

	public CircularProgressButton(Context context) {
		super(context);
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

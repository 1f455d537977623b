package co.mirinex.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout parameters of a FlowLayout child: a size and four margins. A child whose width is
 * MATCH_PARENT takes a whole row of its own.
 */
public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public FlowLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}

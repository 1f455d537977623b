/*
 * Styles ViewPager pages as cards. A page within one page width of the centre is scaled down,
 * faded slightly and shifted toward the centre. A page further out on either side is made fully
 * transparent.
 */
package co.mirinex.linkryv2;

import android.view.View;

public final class CardPageTransformer implements android.support.v4.view.ViewPager.PageTransformer{
    
    public CardPageTransformer(final MainActivity activity) {
    }

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 1) {
			final float MAX_SCALE = 1;
			final float MIN_SCALE = 0.95f;

			// Scale falls from 1 to its 0.95 floor once |position| reaches 0.05, so for example
			// position 0.5 gives max(0.95, 0.5) = 0.95.
			float scaleFactor = Math.max(MIN_SCALE, MAX_SCALE
					- Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			final float MIN_ALPHA = 0.9f;
			// Alpha runs linearly from 0.9 at scale 0.95 up to 1 at scale 1.
			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
					/ (MAX_SCALE - MIN_SCALE) * (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			view.setAlpha(0);
		}
	}

}

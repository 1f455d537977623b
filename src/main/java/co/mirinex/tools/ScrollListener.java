package co.mirinex.tools;

/**
 * Told by an ObservableScrollView each time it scrolls vertically, with the new and the previous
 * top offset in pixels.
 */
public interface ScrollListener {

	void onScrollChanged(int y, int oldY);

}

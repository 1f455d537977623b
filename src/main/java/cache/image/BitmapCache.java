package cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the bitmaps that Volley's ImageLoader fetches, keyed by ImageLoader's cache key.
 * It holds up to an eighth of the memory the VM may use, counted in bitmap bytes; the least
 * recently used bitmaps go first.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapCache() {
		super(defaultSize());
	}

	/**
	 * Cache size in kilobytes.
	 */
	private static int defaultSize() {
		return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}

/*
 * Volley image listener that puts the downloaded blurred picture into the fragment's blurredImage
 * view. Only a non-null bitmap is applied, because Volley may first call onResponse at once with
 * an empty container while the download is pending.
 */
package co.mirinex.share;

import co.mirinex.linkryv2.Mirinex;

final class BlurredPictureLoadCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {

	private ShortCardFragment fragment;
	
	BlurredPictureLoadCallback(ShortCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		new StringBuilder("Image Load Error: ").append(error.getMessage());
		Mirinex.doNothing();
	}

	@Override
	public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			fragment.blurredImage.setImageBitmap(response.getBitmap());
		}
		
	}

}

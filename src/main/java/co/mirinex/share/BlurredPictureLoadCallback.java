package co.mirinex.share;

import co.mirinex.linkryv2.Mirinex;

/**
 * Puts the downloaded bitmap into the fragment's blurredImage. A null bitmap leaves the
 * placeholder background showing.
 */
final class BlurredPictureLoadCallback implements com.a.a.a.q {

	private ShortCardFragment fragment;
	
	BlurredPictureLoadCallback(ShortCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.a.a.z error) {
		new StringBuilder("Image Load Error: ").append(error.getMessage());
		Mirinex.doNothing();
	}

	@Override
	public void a(com.a.a.a.p response) {
		if (response.a() != null) {
			fragment.blurredImage.setImageBitmap(response.a());
		}
		
	}

}

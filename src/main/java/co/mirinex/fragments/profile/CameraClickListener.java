/*
 * Starts a gallery image pick through a chooser and sends the result back to the profile fragment
 * under request code 100. MyProfileFragment.onActivityResult checks for that code before it
 * uploads the image.
 */
package co.mirinex.fragments.profile;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {
	private MyProfileFragment fragment;

	CameraClickListener(MyProfileFragment myProfileFragment) {
		fragment = myProfileFragment;
	}

	@Override
	public final void onClick(View v) {
		final Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickImageIntent.setType("image/*");
		fragment.startActivityForResult(Intent.createChooser(pickImageIntent,
				"Select File"), 100);
	}
}

package co.mirinex.fragments.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

/**
 * Opens a chooser over gallery images. The pick returns to MyProfileFragment.onActivityResult
 * under request code 100.
 */
final class CameraClickListener implements View.OnClickListener {
	private MyProfileFragment fragment;

	CameraClickListener(MyProfileFragment myProfileFragment) {
		fragment = myProfileFragment;
	}

	@Override
	public final void onClick(View v) {
		// Devices that do not report a camera feature get a toast instead of the picker.
		if (fragment.getActivity().getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			final Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pickImageIntent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(pickImageIntent,
					"Select File"), 100);
		} else {
			final Toast toast = Toast.makeText(fragment.getActivity(),
					"Camera not supported", Toast.LENGTH_LONG);
			toast.show();
		}
	}
}

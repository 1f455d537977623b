/*
 * Passes Ion's upload progress to the fragment's progress dialog. The uploaded count is copied
 * only while it is below 3, so in the shown code only UploadCallback sets the final value 3.
 */
package co.mirinex.fragments.profile;

import co.mirinex.linkryv2.Mirinex;

final class UploadProgressListener implements com.koushikdutta.ion.ProgressCallback {
	private MyProfileFragment fragment;

	UploadProgressListener(MyProfileFragment profileFragment) {
		fragment = profileFragment;
	}

	@Override
	public final void onProgress(long uploaded, long total) {
		final String val1 = uploaded + "/", val2 = val1 + total;
		Mirinex.doNothing();
		if (uploaded < 3)
			fragment.progressDialog.setProgress((int) uploaded);
	}
}

/*
 * Checks the upload progress dialog every two seconds on its own thread. Once progress equals the
 * maximum of 3, it dismisses the dialog and sets MyProfileFragment.uploading back to false.
 */
package co.mirinex.fragments.profile;

final class ProgressWatcher implements Runnable {

	private MyProfileFragment fragment;

	ProgressWatcher(MyProfileFragment myProfileFragment) {
		fragment = myProfileFragment;
	}

	@Override
	public final void run() {
		try {
			while (fragment.progressDialog.getProgress() <= fragment.progressDialog
					.getMax()) {
				Thread.sleep(2000);
				if (fragment.progressDialog.getProgress() == fragment.progressDialog
						.getMax()) {
					fragment.progressDialog.dismiss();
					MyProfileFragment.uploading = false;
					break;
				}
			}
		} catch (final Exception ignore) {
		}
	}
}

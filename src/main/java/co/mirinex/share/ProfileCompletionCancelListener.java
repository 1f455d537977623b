/*
 * Cancel handler for the profile-completion dialog that only records an analytics event and
 * ignores the fragment it is given.
 */
package co.mirinex.share;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.linkryv2.MainActivity;

final class ProfileCompletionCancelListener implements SweetAlertDialog.OnSweetClickListener {

	ProfileCompletionCancelListener(ShortCardFragment fragment) {
		// No need to use fragment in this class
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		MainActivity.mixpanel.track("Did not proceed to complete profile", null);
	}

}

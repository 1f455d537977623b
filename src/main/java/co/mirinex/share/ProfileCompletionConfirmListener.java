/*
 * Confirm handler for the profile-completion dialog. It opens MyProfile from the fragment's
 * activity, dismisses the dialog with its animation, then records an analytics event. The fragment
 * must still be attached, since getActivity() is called twice.
 */
package co.mirinex.share;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.MyProfile;

final class ProfileCompletionConfirmListener implements SweetAlertDialog.OnSweetClickListener {

	private ShortCardFragment fragment;
	
	ProfileCompletionConfirmListener(ShortCardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		Intent profileIntent = new Intent(fragment.getActivity(), MyProfile.class);
		fragment.getActivity().startActivity(profileIntent);
		sDialog.dismissWithAnimation();
		MainActivity.mixpanel.track("Proceeded to complete profile", null);
	}

}

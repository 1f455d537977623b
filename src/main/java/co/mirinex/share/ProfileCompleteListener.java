/*
 * Confirm action of the incomplete-profile alert built by ShowMoreClickListener. It opens the
 * MyProfile activity from the fragment's activity, closes the alert with its animation and records
 * an analytics event.
 */
package co.mirinex.share;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.MyProfile;

final class ProfileCompleteListener implements OnSweetClickListener {
	
	/**
	 * Used only to reach its package-visible fragment field.
	 */
	private ShowMoreClickListener showMoreListener;

	ProfileCompleteListener(ShowMoreClickListener showMoreClickListener)
	{
		this.showMoreListener = showMoreClickListener;
	}

	@Override
	public final void onClick(SweetAlertDialog dialog) 
	{
		Intent profileIntent = new Intent(showMoreListener.fragment.getActivity(), MyProfile.class);
		showMoreListener.fragment.getActivity().startActivity(profileIntent);
		dialog.dismissWithAnimation();
		MainActivity.mixpanel.track("Proceeded to complete profile", null);
	}
}

/*
 * Cancel action of the incomplete-profile alert; its click only records, as an analytics event,
 * that the user declined.
 */
package co.mirinex.share;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import co.mirinex.linkryv2.MainActivity;

final class ProfileDeclineListener implements OnSweetClickListener {

	ProfileDeclineListener(ShowMoreClickListener showMoreClickListener) 
	{
	}

	@Override
	public final void onClick(SweetAlertDialog dialog) 
	{
		MainActivity.mixpanel.track("Did not proceed to complete profile", null);
	}
}

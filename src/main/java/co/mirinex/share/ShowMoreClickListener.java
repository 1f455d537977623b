/*
 * Handles the discover-more tap by reading the stored user JSON. If MainActivity judges the
 * profile complete, it advances the pager. Otherwise it shows a warning alert whose confirm and
 * cancel buttons go to ProfileCompleteListener and ProfileDeclineListener.
 */
package co.mirinex.share;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowMoreClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that ProfileCompleteListener can start an activity from the fragment's
	 * activity.
	 */
	final ShowMoreFragment fragment;
	
	ShowMoreClickListener(ShowMoreFragment showMoreFragment)
	{
		this.fragment = showMoreFragment;
	}

	@Override
	public final void onClick(View v)
	{
		// Stays null if the stored string is not valid JSON, and that null is still passed to
		// isProfileComplete.
		JSONObject userObject = null;

		try 
		{
			userObject = new JSONObject(Mirinex.getString(fragment.getActivity(), "user"));
		}
		catch (JSONException e1) 
		{}

		try 
		{
			if (MainActivity.isProfileComplete(userObject)) 
			{
			    MainActivity.advancePage();
			} 
		    else 
		    {
	    	    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.WARNING_TYPE);
	    	    sweetAlertDialog.setCanceledOnTouchOutside(true);
	    	    sweetAlertDialog.setTitleText("Profile Incomplete")
	    	    	.setContentText("To discover more professionals, please complete your profile.")
	    	    	.setConfirmText("Complete profile")
	    	    	.setConfirmClickListener(new ProfileCompleteListener(this))
	    	    	.setCancelClickListener(new ProfileDeclineListener(this))
	    	    	.show();
		    }
		} 
		catch (JSONException e) 
		{
			Mirinex.doNothing();
		}
	}
}

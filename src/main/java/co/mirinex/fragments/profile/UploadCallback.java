/*
 * Handles the end of the profile picture upload. On success, it removes the photo URL from
 * Picasso's cache and loads the image again into both the profile picture and the main menu
 * picture, then sets MainActivity.eventsLoaded. It also sets the dialog progress to 3, the
 * dialog's maximum.
 */
package co.mirinex.fragments.profile;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import com.squareup.picasso.Picasso;

final class UploadCallback implements com.koushikdutta.async.future.FutureCallback<String> {
	private MyProfileFragment fragment;
	
	UploadCallback(MyProfileFragment profileFragment) {
		fragment = profileFragment;
	}

	@Override
	public final void onCompleted(Exception e, String result) {
		// On failure nothing is refreshed. Progress still goes to the max so ProgressWatcher closes
		// the dialog.
		if (e != null) { 
        	Mirinex.doNothing();
        	final String message = e.getMessage();
            Mirinex.doNothing();
            fragment.progressDialog.setProgress(3);
        } else { 
        	Mirinex.doNothing();
        	Mirinex.doNothing();
            try{
                // Removing the URL from the cache makes the loads below fetch the new image from
                // the same URL instead of showing the cached old one.
                Picasso.with(fragment.getActivity()).invalidate(Mirinex.infoUrl+Mirinex.getString(fragment.getActivity(), "userID")+".jpg");
            } catch(final IllegalArgumentException ignore){}
            try{
            Picasso.with(fragment.getActivity()).load(Mirinex.infoUrl+Mirinex.getString(fragment.getActivity(), "userID")+".jpg").into(MyProfileFragment.profilePicture);
            } catch(final IllegalArgumentException ignore){}
            // Each Picasso call has its own try, so an IllegalArgumentException from one, such as
            // a null target view, does not skip the rest.
            try{
                Picasso.with(fragment.getActivity()).load(Mirinex.infoUrl+Mirinex.getString(fragment.getActivity(), "userID")+".jpg").into(MainActivity.menuUserPicture);
            } catch(final IllegalArgumentException ignore){}
            MainActivity.eventsLoaded = true;
            fragment.progressDialog.setProgress(3);
        }
	}

}

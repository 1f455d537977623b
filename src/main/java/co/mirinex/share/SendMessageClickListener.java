/*
 * Starts a chat with the card's user, but only once the signed-in user's profile is complete. The
 * stored "user" JSON is parsed and handed to MainActivity.isProfileComplete. If the check passes,
 * a Discussion built from the fragment's profile is saved and ChatActivity opens with the id, the
 * full name and a fromCard flag. Otherwise a warning dialog offers to complete the profile and
 * wires in the confirm and cancel listeners.
 */
package co.mirinex.share;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.linkryv2.ChatActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.model.Discussion;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMessageClickListener implements View.OnClickListener{

	private ShortCardFragment fragment;
	
	SendMessageClickListener(ShortCardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		try {
			JSONObject activeUser = null;
			try {
				// A stored string that doesn't parse leaves activeUser null, and that null is
				// still passed to the check below.
				activeUser = new JSONObject(Mirinex.getString(fragment.getActivity(), "user"));
			} catch (JSONException e1) {
			}

			if (MainActivity.isProfileComplete(activeUser)) {
				Discussion contact = new Discussion(fragment.profile.id, fragment.profile.firstName, fragment.profile.lastName, fragment.profile.pictureUrl, fragment.profile.company, fragment.profile.position, "false");

				// The discussion is saved before the chat opens, with the profile fields read when
				// the card was built.
				MainActivity.databaseHelper.saveDiscussion(contact);

				Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
				intent.putExtra("id", fragment.profile.id);
				intent.putExtra("fullname", fragment.profile.firstName + " " + fragment.profile.lastName);
				intent.putExtra("fromCard", "true");
				fragment.startActivity(intent);
			} else {
				Mirinex.doNothing();

				SweetAlertDialog warningDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE);
				warningDialog.setCanceledOnTouchOutside(true);
				// Touching outside the dialog also closes it.
				warningDialog.setTitleText("Profile Incomplete").setContentText("Please complete your profile to start a conversation.").setConfirmText("Complete profile")
						.setConfirmClickListener(new ProfileCompletionConfirmListener(fragment)).setCancelClickListener(new ProfileCompletionCancelListener(fragment))
						.show();
			}
		} catch (JSONException e) {
			new StringBuilder("Exception in sendMessage() ").append(e.getMessage());
			Mirinex.doNothing();
		}
	}

}

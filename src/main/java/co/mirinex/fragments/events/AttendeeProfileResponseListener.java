/*
 * Receives the attendee profile JSON from the request AttendeeClickListener queued, hides the
 * progress bar and opens the FavoriteSingle screen with the whole response.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.menu.FavoriteSingle;

import org.json.JSONObject;

final class AttendeeProfileResponseListener implements com.android.volley.Response.Listener {

	private AttendeesFragment fragment;

	AttendeeProfileResponseListener(AttendeesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		new StringBuilder("Response ").append(response);
		Mirinex.doNothing();
		Events.progressBar.setVisibility(View.INVISIBLE);
		Intent favoriteIntent = new Intent(this.fragment.activity,
		    FavoriteSingle.class);
		// The full object travels as text under userJSON, so the receiving screen has to parse it
		// itself.
		favoriteIntent.putExtra("userJSON", response.toString());
		favoriteIntent.putExtra("fromFavorites", "true");
		this.fragment.context.startActivity(favoriteIntent);
		// The slide animations must be set right after startActivity so they apply to this
		// transition.
		this.fragment.activity.overridePendingTransition(R.anim.slide_in,
		    R.anim.slide_out);
	}
}

/*
 * Handles the register button on AddEvent. It hides the keyboard opened for the event code field,
 * builds a GET URL to registrations/register-token from the stored "userID" and the typed code,
 * and queues an AuthenticatedJsonRequest. The response goes to TokenRegisterResponseListener and
 * failures go to TokenRegisterErrorListener.
 */
package co.mirinex.fragments.events;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request;

final class TokenRegisterClickListener implements View.OnClickListener {

	final AddEvent addEvent;

	TokenRegisterClickListener(final AddEvent addEvent) {
		this.addEvent = addEvent;
	}

	@Override
	public final void onClick(final View view) {
		((InputMethodManager) this.addEvent.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				this.addEvent.eventCode.getWindowToken(), 0);

		// Uri.encode escapes the typed code, so "a b&c" is sent as "a%20b%26c" and cannot add
		// query parameters; the stored user ID goes in without encoding.
		final String url = Mirinex.apiUrl
				+ "registrations/register-token?id="
				+ Mirinex
						.getString(this.addEvent.getActivity(), "userID")
				+ "&token=" + Uri.encode(this.addEvent.eventCode.getText().toString());
		new StringBuilder("Url : ").append(url);
		Mirinex.doNothing();

		final AuthenticatedJsonRequest jsonRequest = new AuthenticatedJsonRequest(
				this, Request.Method.GET, url, null, new TokenRegisterResponseListener(
						this), new TokenRegisterErrorListener(this));

		// Queued with the "json_obj_req" tag through the shared Mirinex instance; the listeners
		// run when the request completes.
		Mirinex.getInstance().addToRequestQueue(jsonRequest,
				"json_obj_req");
	}
}

/*
 * Volley error callback that takes no action; the error's string form is built and then discarded.
 */
package co.mirinex.linkryv2;

final class DefaultErrorListener implements com.android.volley.Response.ErrorListener{

	DefaultErrorListener() {
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}

}

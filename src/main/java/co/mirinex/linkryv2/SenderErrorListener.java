package co.mirinex.linkryv2;

final class SenderErrorListener implements com.android.volley.Response.ErrorListener {

	/**
	 * activity is not kept. The handler only calls toString() on the error.
	 */
	SenderErrorListener(MainActivity activity) {
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}

}

package co.mirinex.linkryv2;

final class UpdateCheckErrorListener implements com.android.volley.Response.ErrorListener{

	/**
	 * activity is not kept. The handler only calls toString() on the error.
	 */
	UpdateCheckErrorListener(MainActivity activity) {
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}

}

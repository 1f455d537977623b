package co.mirinex.linkryv2;

final class UserErrorListener implements com.android.volley.Response.ErrorListener{

	/**
	 * activity2 is not kept. The handler only calls toString() on the error.
	 */
	UserErrorListener(MainActivity activity2) {
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();Mirinex.doNothing();
	}

}

package co.mirinex.linkryv2;

final class UserErrorListener implements com.a.a.t{

	/**
	 * activity2 is not kept. The handler only calls toString() on the error.
	 */
	UserErrorListener(MainActivity activity2) {
	}

	@Override
	public final void a(com.a.a.z error) {
		error.toString();Mirinex.doNothing();
	}

}

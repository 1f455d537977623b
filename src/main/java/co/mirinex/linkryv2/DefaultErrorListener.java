package co.mirinex.linkryv2;

final class DefaultErrorListener implements com.a.a.t{

	DefaultErrorListener() {
	}

	@Override
	public final void a(com.a.a.z error) {
		// The handler only calls toString() on the error.
		error.toString();
		Mirinex.doNothing();
	}

}

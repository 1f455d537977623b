package co.mirinex.linkryv2;

/**
 * Only turns the error into a string. Nothing is shown to the user.
 */
final class ErrorLogListener implements com.a.a.t {
    ErrorLogListener() {
    }

    @Override
    public final void a(com.a.a.z volleyError) {
        volleyError.toString();
        Mirinex.doNothing();
    }
}

// Stand-in for Facebook Android SDK com.facebook.FacebookException, written from the app's calls (not from the library's source).
package com.facebook;

/** Stand-in for the Facebook Android SDK's FacebookException (the error type its callbacks pass). */
public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for Facebook Android SDK com.facebook.FacebookOperationCanceledException, written from the app's calls (not from the library's source).
package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's FacebookOperationCanceledException: the error a callback
 * gets when the user (or, in this stand-in, the missing account) ends a login or dialog.
 */
public class FacebookOperationCanceledException extends FacebookException {
    private static final long serialVersionUID = 1L;

    public FacebookOperationCanceledException() {
        super();
    }

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}

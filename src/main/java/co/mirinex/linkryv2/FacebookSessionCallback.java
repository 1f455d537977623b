/*
 * Reacts to Facebook session changes during sign-in on SignInActivity. A failed login while the
 * Facebook button spins schedules its error and reset runnables, and an opened session requests
 * the user's profile, which FacebookUserCallback handles.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook section
 */

final class FacebookSessionCallback implements Session.StatusCallback {
    final SignInActivity activity;

    FacebookSessionCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final void call(Session session, SessionState sessionState, Exception exception) {
        if (exception != null) {
            exception.getMessage();
            Mirinex.doNothing();
        }
        new StringBuilder("Session State: ").append(session.getState());
        Mirinex.doNothing();
        // Only a failed login that happens while the Facebook button is in indeterminate progress
        // is reported; the error state shows at 1 s and the reset follows at 2.5 s.
        if (session.getState().equals(SessionState.CLOSED_LOGIN_FAILED) && this.activity.facebookButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            this.activity.handler.postDelayed(new FacebookSessionErrorRunnable(this), 1000);
            this.activity.handler.postDelayed(new FacebookSessionResetRunnable(this), 2500);
        }
        if (sessionState.isOpened()) {
            Request.newMeRequest(session, new FacebookUserCallback(this, session)).executeAsync();
        }
    }
}

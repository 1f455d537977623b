package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class ProfileErrorListener implements com.a.a.t {
    ProfileErrorListener(MyProfile profile) {
    }

    /**
     * Errors are neither shown nor stored; the profile screen gets no feedback.
     */
    @Override
    public final void a(com.a.a.z error) {
        error.toString();
        Mirinex.doNothing();
    }
}

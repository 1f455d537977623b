package co.mirinex.linkryv2;

/**
 * Ignores errors while loading a profile.
 */
final class ProfileErrorListener2 implements com.a.a.t {

    ProfileErrorListener2(ChatActivity chatActivity) {

    }

    /**
     * The error is dropped, and no profile opens.
     */
    @Override
    public final void a(com.a.a.z error) {

        error.toString();

        Mirinex.doNothing();

    }

}

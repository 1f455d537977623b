package co.mirinex.linkryv2;

/**
 * Ignores errors while loading the conversations.
 */
final class ConversationsErrorListener implements com.a.a.t {

    ConversationsErrorListener(ConversationsActivity conversationsActivity) {

    }

    /**
     * The error is dropped, and the list keeps what it already shows.
     */
    @Override
    public final void a(com.a.a.z error) {

        error.toString();

        Mirinex.doNothing();

    }

}

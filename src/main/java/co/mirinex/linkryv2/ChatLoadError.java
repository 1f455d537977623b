package co.mirinex.linkryv2;

/**
 * Ignores errors while loading the chat history.
 */
final class ChatLoadError implements com.a.a.t {

    ChatLoadError(ChatActivity chatActivity) {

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

package co.mirinex.linkryv2;

/**
 * Ignores errors while loading the chat history.
 */
final class ChatLoadError implements com.android.volley.Response.ErrorListener {

    ChatLoadError(ChatActivity chatActivity) {

    }

    /**
     * The error is dropped, and the list keeps what it already shows.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {

        error.toString();

        Mirinex.doNothing();

    }
}

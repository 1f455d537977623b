/*
 * Drops errors from the conversations request; the list keeps what it held and no refresh is
 * posted.
 */
package co.mirinex.linkryv2;

/**
 * Ignores errors while loading the conversations.
 */
final class ConversationsErrorListener implements com.android.volley.Response.ErrorListener {

    ConversationsErrorListener(ConversationsActivity conversationsActivity) {

    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {

        error.toString();

        Mirinex.doNothing();

    }

}

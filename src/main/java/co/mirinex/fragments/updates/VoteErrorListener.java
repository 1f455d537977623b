package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

final class VoteErrorListener implements com.a.a.t {
    VoteErrorListener(PollFragment fragment) {
    }

    /**
     * Takes no action; only VoteSuccessListener marks the poll answered.
     */
    @Override
    public void a(final com.a.a.z error) {
        String errorBody = error.toString();
        Mirinex.doNothing();
    }
}

package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

final class UpdateErrorListener implements com.a.a.t {
    UpdateErrorListener(SatisfactionFragment fragment) {
    }

    /**
     * Takes no action; only UpdateSuccessListener marks the poll answered.
     */
    @Override
    public void a(final com.a.a.z error) {
        String errorBody = error.toString();
        Mirinex.doNothing();
    }
}

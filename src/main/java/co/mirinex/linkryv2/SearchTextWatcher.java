/*
 * Filters the invite contacts list on each text change and shows the clear button only while there
 * is text; the other two callbacks do nothing.
 */
package co.mirinex.linkryv2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    private InvitesActivity activity;

    SearchTextWatcher(InvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter runs in the background and publishes its results after this call returns.
        InvitesActivity.contactsAdapter.getFilter().filter(s);

        if (s.length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

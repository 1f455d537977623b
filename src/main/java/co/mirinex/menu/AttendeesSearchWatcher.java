/*
 * Filters the attendee list as the user types: each text change hands the whole current search
 * text to the attendees adapter's filter, while the before and after callbacks do nothing.
 */
package co.mirinex.menu;

import android.text.Editable;
import android.text.TextWatcher;

import co.mirinex.fragments.events.AttendeesFragment;

final class AttendeesSearchWatcher implements TextWatcher {
    AttendeesSearchWatcher(EventsPlusButtonListener eventsPlusButtonListener) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AttendeesFragment.adapter.getFilter().filter(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

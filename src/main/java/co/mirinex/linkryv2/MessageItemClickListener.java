/*
 * Toggles the tapped row's time view between hidden and visible; the adapter builds every row with
 * it hidden.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.AdapterView;

import co.mirinex.R;

/**
 * Toggles the time shown under a tapped message.
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    MessageItemClickListener(ChatActivity chatActivity) {

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // The state lives only in the row view, so a row that getView builds again starts hidden.
        if (view.findViewById(R.id.chatTimeAgo).getVisibility() == View.GONE) {
            view.findViewById(R.id.chatTimeAgo).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.chatTimeAgo).setVisibility(View.GONE);
        }

    }
}

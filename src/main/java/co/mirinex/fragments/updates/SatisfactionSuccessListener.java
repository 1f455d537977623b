/*
 * Handles a successful satisfaction answer: it marks the poll answered with the chosen level as
 * text, saves it, refreshes and refetches the feed, and closes the activity.
 */
package co.mirinex.fragments.updates;

import co.mirinex.fragments.events.EventFeedFragment;

final class SatisfactionSuccessListener implements com.android.volley.Response.Listener {
    private SatisfactionFragment fragment;

    SatisfactionSuccessListener(SatisfactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Object response) {
        // The fields are set before updateEventUpdate so that the saved record carries them.
        fragment.poll.answered = "true";
        fragment.poll.answers = String.valueOf(fragment.selectedLevel);
        fragment.pollDatabase.updateEventUpdate(fragment.poll);

        EventFeedFragment.refreshFeed();
        EventFeedFragment.fetchUpdates();

        // getActivity returns null once the fragment is detached; catching the exception lets a
        // late reply skip finish.
        try {
            fragment.getActivity().finish();
        } catch (NullPointerException ignored) {
        }
    }
}

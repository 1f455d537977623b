/*
 * Handles a successful vote: it marks the poll answered, stores the sent answers as text, saves
 * it, refreshes and refetches the feed, and closes the activity.
 */
package co.mirinex.fragments.updates;

import co.mirinex.fragments.events.EventFeedFragment;

final class VoteSuccessListener implements com.android.volley.Response.Listener {
    private PollFragment fragment;

    VoteSuccessListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Object response) {
        fragment.poll.answered = "true";
        // fragment.answers is the array PollVoteClickListener built for this request.
        fragment.poll.answers = fragment.answers.toString();
        fragment.pollDatabase.updateEventUpdate(fragment.poll);

        EventFeedFragment.refreshFeed();
        EventFeedFragment.fetchUpdates();


        // A detached fragment returns a null activity, so the caught exception skips finish.
        try {
            fragment.getActivity().finish();
        } catch (NullPointerException ignored) {
        }
    }
}

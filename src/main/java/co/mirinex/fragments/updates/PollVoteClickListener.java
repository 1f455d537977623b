/*
 * Sends the user's poll choices when the vote button is tapped. If at least one choice is
 * selected, it builds a JSON body holding poll_ID, a timestamp and an answers array. It wraps that
 * body in a VoteRequest posted to the answers endpoint and queues it through Mirinex, which routes
 * the reply to VoteSuccessListener or VoteErrorListener.
 */
package co.mirinex.fragments.updates;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request.Method;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PollVoteClickListener implements View.OnClickListener {
    private PollFragment fragment;

    PollVoteClickListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // First check that atleast one vote was made
        if (fragment.selectedAnswers.size() != 0) {
            String url = Mirinex.apiUrl + "answers";
            JSONObject jsonRequest = new JSONObject();

            try {
                jsonRequest.put("poll_ID", fragment.arguments.get("ID").toString());
                jsonRequest.put("timestamp", new DateTime().toDateTimeISO());

                // Add the choices of the user to the JSON
                fragment.answers = new JSONArray();
                // The array is rebuilt on every tap and kept on the fragment because
                // VoteSuccessListener saves its text as poll.answers. Picking "Red" then "Blue"
                // gives ["Red","Blue"], which PollFragment later matches by quoted title.
                for (int i = 0; i < fragment.selectedAnswers.size(); i++)
                    fragment.answers.put(fragment.selectedAnswers.get(i));

                jsonRequest.put("answers", fragment.answers);

            } catch (JSONException e) {
                String message = "Exception " + e.getMessage();
                Mirinex.doNothing();
            }

            // Prepare the request
            VoteRequest req = new VoteRequest(fragment,
                    Method.POST, url, jsonRequest,
                    new VoteSuccessListener(fragment),
                    new VoteErrorListener(fragment));

            // Add the request to queue
            Mirinex.getInstance().addToRequestQueue(req, "json_obj_req");
        }
    }
}

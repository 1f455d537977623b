/*
 * Turns the "result" array of the conversations response into Discussion entries and adds those
 * whose id is not yet listed. Each new entry is saved through MainActivity.databaseHelper,
 * appended to the static ConversationsActivity.discussions, and sets hasNewDiscussions. Each field
 * is read in its own try, so a missing or bad field blanks only that field. After the loop a
 * ConversationsRefreshUpdater is posted to the UI thread, which sorts and redraws the list.
 */
package co.mirinex.linkryv2;

import co.mirinex.model.Discussion;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the loaded conversations and adds new ones to the list.
 */
final class ConversationsResponseListener implements com.android.volley.Response.Listener {

    private ConversationsActivity conversationsActivity;

    ConversationsResponseListener(ConversationsActivity conversationsActivity) {
        this.conversationsActivity = conversationsActivity;
    }


    @Override
    public final void onResponse(Object object) {

        JSONObject response = (JSONObject) object;

        response.toString();

        Mirinex.doNothing();

        // counter stays 0 if "result" is missing or not an array, so the loop is skipped;
        // jsonDiscussions then keeps its earlier value, because getJSONArray throws before the
        // assignment.
        int counter = 0;
        try {
            // Kept in a static field on ConversationsActivity, so each response replaces the array
            // that earlier ones left there.
            ConversationsActivity.jsonDiscussions = response.getJSONArray("result");
            counter = ConversationsActivity.jsonDiscussions.length();
        } catch (JSONException e) {
            new StringBuilder("Exception ").append(e.getMessage());
            Mirinex.doNothing();
        }

        for (int i = 0; i < counter; i++) {

            boolean isThere = false;

            Discussion item = new Discussion();

            try {
                // A missing field becomes "", so the entry is still built. All entries without a
                // userID share id "", and only the first of them is listed.
                item.id = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("userID");
            } catch (JSONException e) {
                item.id = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                item.firstName = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("firstname");
            } catch (JSONException e) {
                item.firstName = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                item.lastName = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("lastname");
            } catch (JSONException e) {
                item.lastName = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                item.title = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("position");
            } catch (JSONException e) {
                item.title = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                item.company = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("company");
            } catch (JSONException e) {
                item.company = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {

                // Joda parses the string as ISO 8601; an unparsable value throws
                // IllegalArgumentException, which the catch below also handles.
                DateTime dateTime = new DateTime(ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("created"));

                // Seconds are kept and milliseconds are dropped, unlike chat messages, which add
                // ".SSS".
                item.createdAt = dateTime.toString("dd-M-yyyy HH:mm:ss");

            } catch (JSONException | IllegalArgumentException e) {
                item.createdAt = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {

                DateTime dateTime = new DateTime(ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("latestMessageTime"));

                // Same pattern as createdAt; a missing or unparsable value leaves "".
                item.lastReceivedAt = dateTime.toString("dd-M-yyyy HH:mm:ss");

            } catch (JSONException | IllegalArgumentException e) {
                item.lastReceivedAt = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {

                item.lastMessage = ConversationsActivity.jsonDiscussions.getJSONObject(i).getString("latestMessage");

            } catch (JSONException e) {
                item.lastMessage = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            // These two values are fixed here, not read from the response; unread is the string
            // "false".
            item.pictureUrl = "";

            item.unread = "false";


            // Entries match on id alone. An already listed conversation keeps its old name
            // and latest message.
            for (int j = 0; j < ConversationsActivity.discussions.size(); j++) {

                // Each result is checked against every listed entry, so n results and m listed
                // entries take n×m comparisons; once isThere is set it stays true.
                if (ConversationsActivity.discussions.get(j).id.equals(item.id)) {

                    isThere = true;
                }

            }

            if (!isThere) {

                // Saved before being listed; only ids not yet listed are saved, so a repeated
                // response stores nothing new here.
                MainActivity.databaseHelper.saveDiscussion(item);

                ConversationsActivity.discussions.add(item);

                new StringBuilder("!isThere ").append(item.firstName);

                Mirinex.doNothing();

                // Tells the posted ConversationsRefreshUpdater to sort and redraw.
                ConversationsActivity.hasNewDiscussions = true;

            }

        }

        // This is posted even when nothing was added; the updater then does nothing unless
        // hasNewDiscussions is set.
        conversationsActivity.runOnUiThread(new ConversationsRefreshUpdater(conversationsActivity));


    }

}

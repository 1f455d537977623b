/*
 * Opens SingleUpdateActivity for a tapped feed row, choosing a type code from the update's string
 * flags. It passes the update's question, creation time and ID, its choices where they apply, and
 * the organization stored statically in EventFeedFragment. EventFeedFragment creates one listener
 * per row with the list it drew from and the row's index, and the update is read from that list
 * only when the row is tapped. Updates that match no case, such as those with every flag false and
 * pollType "update", open nothing.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.SingleUpdateActivity;
import co.mirinex.model.EventUpdate;

import java.util.ArrayList;

/**
 * Keeps a reference to the feed's list rather than a copy, so it reads whatever that list holds at
 * the stored index when the click arrives.
 */
final class UpdateClickListener implements View.OnClickListener {
    /**
     * Updates list
     */
    private ArrayList<EventUpdate> updates;
    /** Position in updates list */
    private int position;

    /**
     * Constructor with parameters
     * 
     * @param u update list
     * @param pos position in update list for the update that has been clicked on
     */
    UpdateClickListener(ArrayList<EventUpdate> u, int pos) {
        this.updates = u;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // Branches are tested in order and only the first match runs. An update with multiple
        // "true" and withImages "false" opens as "q/m" even when satisfaction is "true", and the
        // satisfaction branch is reached only when both branches above it fail.
        if (this.updates.get(this.position).multiple.equals("true")
                && this.updates.get(this.position).withImages.equals("false")) {
            // Multiple choice question
            Mirinex.doNothing();
            // Uses EventFeedFragment's static context, which onCreateView sets to the hosting
            // activity.
            Intent intent = new Intent(EventFeedFragment.context,
                    SingleUpdateActivity.class);
            intent.putExtra("type", "q/m");
            intent.putExtra("question",
                    this.updates.get(this.position).body);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            intent.putExtra("organization", EventFeedFragment.organization);
            intent.putExtra("ID", this.updates.get(this.position).id);
            intent.putExtra("choices", this.updates.get(this.position).choices);
            intent.putExtra("isMultiple", this.updates.get(this.position).multiple);
            // This writes "created" again with the same value; a later putExtra with the same key
            // replaces the earlier one.
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            EventFeedFragment.context.startActivity(intent);
        } else if (this.updates.get(this.position).multiple.equals("false")
                && this.updates.get(this.position).satisfaction.equals("false")
                && !this.updates.get(this.position).pollType.equalsIgnoreCase("update")
                && this.updates.get(this.position).withImages.equals("false")) {
            // One answer question
            Mirinex.doNothing();
            Intent intent = new Intent(EventFeedFragment.context,
                    SingleUpdateActivity.class);
            // Single-answer text questions need multiple "false", satisfaction and withImages not
            // "true", and a pollType other than "update", compared ignoring case.
            intent.putExtra("type", "q/s");
            intent.putExtra("question",
                    this.updates.get(this.position).body);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            intent.putExtra("organization", EventFeedFragment.organization);
            intent.putExtra("ID", this.updates.get(this.position).id);
            intent.putExtra("choices", this.updates.get(this.position).choices);
            intent.putExtra("isMultiple", this.updates.get(this.position).multiple);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            EventFeedFragment.context.startActivity(intent);
        } else if (this.updates.get(this.position).satisfaction.equals("true")) {
            // Satisfaction question
            Mirinex.doNothing();
            Intent intent = new Intent(EventFeedFragment.context,
                    SingleUpdateActivity.class);
            // Sends no choices or isMultiple extras, only the question, creation time,
            // organization and ID.
            intent.putExtra("type", "satisfaction");
            intent.putExtra("question",
                    this.updates.get(this.position).body);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            intent.putExtra("organization", EventFeedFragment.organization);
            intent.putExtra("ID", this.updates.get(this.position).id);
            EventFeedFragment.context.startActivity(intent);
        } else if (this.updates.get(this.position).withImages.equals("true")
                && this.updates.get(this.position).multiple.equals("true")) {
            // Multiple choice pictures
            Mirinex.doNothing();
            Intent intent = new Intent(EventFeedFragment.context,
                    SingleUpdateActivity.class);
            // Picture questions split on multiple alone: "i/m" for "true" and "i/s" for "false";
            // any other value falls through to the final branch.
            intent.putExtra("type", "i/m");
            intent.putExtra("question",
                    this.updates.get(this.position).body);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            intent.putExtra("organization", EventFeedFragment.organization);
            intent.putExtra("ID", this.updates.get(this.position).id);
            intent.putExtra("choices", this.updates.get(this.position).choices);
            intent.putExtra("isMultiple", this.updates.get(this.position).multiple);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            EventFeedFragment.context.startActivity(intent);
        } else if (this.updates.get(this.position).withImages.equals("true")
                && this.updates.get(this.position).multiple.equals("false")) {
            // Single choice pictures
            Mirinex.doNothing();
            Intent intent = new Intent(EventFeedFragment.context,
                    SingleUpdateActivity.class);
            intent.putExtra("type", "i/s");
            intent.putExtra("question",
                    this.updates.get(this.position).body);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            intent.putExtra("organization", EventFeedFragment.organization);
            intent.putExtra("ID", this.updates.get(this.position).id);
            intent.putExtra("choices", this.updates.get(this.position).choices);
            intent.putExtra("isMultiple", this.updates.get(this.position).multiple);
            intent.putExtra("created", this.updates.get(this.position).timestamp);
            EventFeedFragment.context.startActivity(intent);
        } else {
            // Reached by plain updates and by flag strings other than "true" or "false"; nothing
            // opens.
            Mirinex.doNothing();
        }
    }
}

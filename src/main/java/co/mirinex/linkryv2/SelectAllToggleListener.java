/*
 * Handles the select-all toggle on the invites screen. Switching it on adds each contact's email
 * to selectedContacts and skips any already there; switching it off clears every selection. Both
 * branches refresh the count label and notify the shared adapter so the row buttons redraw.
 */
package co.mirinex.linkryv2;

import co.mirinex.model.Tag;

import java.util.ArrayList;

    final class SelectAllToggleListener implements com.zcw.togglebutton.ToggleButton.OnToggleChanged {
        private InvitesActivity activity;
        SelectAllToggleListener(InvitesActivity activity) {
            this.activity=activity;
        }
        @Override
        public final void onToggle(boolean on) {
            if (on) {
                for(Tag contact : (ArrayList<Tag>) activity.contacts) {
                    // The indexOf check keeps the emails unique, so turning the toggle on twice
                    // does not double the count.
                    if (activity.selectedContacts.indexOf(contact.value) == -1) {
                        activity.selectedContacts.add(contact.value);
                    }
                }
                activity.selectedCountView.setText(activity.selectedContacts.size() + " selected");
                InvitesActivity.contactsAdapter.notifyDataSetChanged();
            } else {
                activity.selectedContacts.clear();
                activity.selectedCountView.setText(activity.selectedContacts.size() + " selected");
                InvitesActivity.contactsAdapter.notifyDataSetChanged();
            }
        }
    }

/*
 * Toggles one contact's selection when its list row is tapped, using the email shown in that row
 * as the key. It updates InvitesActivity's selectedContacts list, the selected-count label and the
 * row's add button, and switches the select-all toggle off on every tap.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import co.mirinex.R;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private InvitesActivity activity;
    ContactItemClickListener(InvitesActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView addButton=(TextView)view.findViewById(R.id.add);
        final String emailAddress=((TextView) view.findViewById(R.id.email)).getText().toString();
        // Turned off in both branches, so deselecting a contact also turns select-all off.
        activity.addAllToggle.setToggleOff();
        // An indexOf of -1 means the email is not selected yet, so it is added; otherwise its
        // first occurrence is removed. For example, with two selected, tapping a new contact shows
        // "3 selected".
        if(activity.selectedContacts.indexOf(emailAddress)==-1) {
            activity.selectedContacts.add(emailAddress);
            activity.selectedCountView.setText(activity.selectedContacts.size() + " selected");
            addButton.setText(activity.getResources().getString(R.string.Complete));
            addButton.setTextColor(activity.getResources().getColor(R.color.mirinexGreenDark));
        }
        else {
            activity.selectedContacts.remove(activity.selectedContacts.indexOf(emailAddress));
            activity.selectedCountView.setText(activity.selectedContacts.size() + " selected");
            addButton.setText(activity.getResources().getString(R.string.plus_button));
            addButton.setTextColor(activity.getResources().getColor(R.color.mirinexGrayDarker));
        }
    }
}

/*
 * List adapter for the invite screen that shows each contact Tag as a row with a name, an email,
 * an avatar and an add/selected button. It reads the selection from
 * InvitesActivity.selectedContacts, so rows reflect taps made through ContactItemClickListener and
 * the select-all toggle. Search goes through a single ContactNameFilter, which clears the adapter
 * and refills it with the matches.
 */
package co.mirinex.linkryv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.model.Tag;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class ContactsAdapter extends ArrayAdapter implements Filterable{
    final InvitesActivity activity;
    /**
     * The list passed to the constructor. getView reads each row from it by position.
     */
    private List items;
    private ContactNameFilter filter;

    public ContactsAdapter(InvitesActivity activity, ArrayList items) {
        super(InvitesActivity.context,R.layout.list_item_invite,items);
        this.activity=activity;
        this.items=items;
        // Creates the filter up front, so every later getFilter call returns this same instance.
        getFilter();

    }
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
            View v = view;
            // Reuses a recycled row when one is passed in and inflates list_item_invite only when
            // none is.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) InvitesActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_item_invite, parent, false);
            }
            TextView name=(TextView) v.findViewById(R.id.name);
            TextView email=(TextView)v.findViewById(R.id.email);
            TextView addButton=(TextView)v.findViewById(R.id.add);
            CircularImageView thumbnail=(CircularImageView) v.findViewById(R.id.tnail);
            name.setTypeface(InvitesActivity.lightFont);
            email.setTypeface(InvitesActivity.lightFont);
            addButton.setTypeface(InvitesActivity.iconFont);
            // Tag fields map as follows: name goes to the name label, value to the email label,
            // and type is the avatar image source.
            name.setText(((Tag) items.get(position)).name);
            email.setText(((Tag) items.get(position)).value);
            // A null type falls back to the default avatar drawable.
            if(((Tag) items.get(position)).type != null) {
                Picasso.with(InvitesActivity.context).load(((Tag) items.get(position)).type).into(thumbnail);
            }
            else{
                Picasso.with(InvitesActivity.context).load(R.drawable.avatar_default).into(thumbnail);
            }
            // Selection is matched on the email text, the same key ContactItemClickListener
            // stores, so a recycled row is restyled for the contact it now shows.
            boolean isSelected=activity.selectedContacts.indexOf(email.getText().toString())!=-1;
            if(isSelected){
                addButton.setText(activity.getResources().getString(R.string.Complete));
                addButton.setTextColor(activity.getResources().getColor(R.color.mirinexGreenDark));
            }
            else{
                addButton.setText(activity.getResources().getString(R.string.plus_button));
                addButton.setTextColor(activity.getResources().getColor(R.color.mirinexGrayDarker));
            }
            return v;
    }
    @Override
    public final Filter getFilter(){
        if(filter == null){
            filter = new ContactNameFilter(this);
        }
        return filter;
    }
}

/*
 * Case-insensitive name filter for ContactsAdapter. performFiltering collects the activity's
 * allContacts entries whose name contains the lowercased query, or returns allContacts itself for
 * an empty query. publishResults stores that list in filteredContacts and reloads the adapter from
 * it.
 */
package co.mirinex.linkryv2;

import android.widget.Filter;

import co.mirinex.model.Tag;

import java.util.ArrayList;

final class ContactNameFilter extends Filter{
    private ContactsAdapter adapter;

    ContactNameFilter(ContactsAdapter adapter) {
        super();
        this.adapter=adapter;
    }
    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        constraint=constraint.toString().toLowerCase();
        FilterResults result=new FilterResults();
        // An empty query returns the allContacts list object itself, so filteredContacts then
        // refers to the same list as allContacts.
        if(constraint!=null && constraint.toString().length()>0){
            ArrayList<Tag> filteredItems= new ArrayList<Tag>();
            int max=adapter.activity.allContacts.size();
            for(int i=0,l=max;i<l;i++){
                Tag tag= (Tag)adapter.activity.allContacts.get(i);
                // This is a substring match on the lowercased name, so the query "an" matches both
                // "Dana" and "Anne".
                if(tag.name.toLowerCase().contains(constraint)){
                    filteredItems.add(tag);
                }
            }
            result.count=filteredItems.size();
            result.values=filteredItems;
        }else{
            synchronized (this){
                result.values=adapter.activity.allContacts;
                result.count=adapter.activity.allContacts.size();
            }
        }
        return result;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // filteredContacts keeps the last filtered result. The adapter is then emptied and refilled
        // from it in order.
        adapter.activity.filteredContacts = (ArrayList)results.values;
        adapter.notifyDataSetChanged();
        adapter.clear();
        int max=adapter.activity.filteredContacts.size();
        // Adds each result in list order, so the rows keep the order they have in allContacts.
        for(int i=0,l=max;i<l;i++)
            adapter.add(adapter.activity.filteredContacts.get(i));
        adapter.notifyDataSetInvalidated();
    }
}

package co.mirinex.menu;

import android.widget.Filter;

import java.util.ArrayList;

final class IndustriesFilter extends Filter {

    private IndustriesAdapter adapter;

    IndustriesFilter(IndustriesAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs off the main thread. Matching is a case-insensitive prefix test, so "sa" keeps "Sales"
     * but not "Pharmasales".
     */
    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = null;

        if (constraint != null) { // if the user has typed something in the search form...
            adapter.filteredItems.clear(); // clear the filtered items list

            for (String item : (ArrayList<String>) adapter.originalItems) // loop through all original strings...
                if (item.toLowerCase().startsWith(constraint.toString().toLowerCase())) // if the string starts with the same characters as the search form...
                    adapter.filteredItems.add(item); // ...add that string to the filtered items list


            results = new FilterResults();
            results.values = new ArrayList(adapter.filteredItems); // a copy, so the next pass's clear cannot reach a list still being published
            results.count = adapter.filteredItems.size();
        } else
            results = new FilterResults();

        return (results);
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList filteredList = (ArrayList) results.values;

        // When nothing matches, the list keeps its previous entries instead of going empty.
        if (results != null && results.count > 0) { // if there is at least one search result...
            adapter.clear(); // clear the displayed results

            for (String item : (ArrayList<String>)filteredList) // loop through strings that have been filtered...
                adapter.add(item); // ...and display them
            adapter.notifyDataSetChanged();
        }
    }
}

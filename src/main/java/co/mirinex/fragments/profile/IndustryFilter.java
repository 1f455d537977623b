/*
 * Prefix-filters the industry list. performFiltering runs on the Filter's worker thread and
 * collects the allItems entries that start with the typed text. publishResults runs on the UI
 * thread and replaces the adapter's entries with them.
 */
package co.mirinex.fragments.profile;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class IndustryFilter extends Filter {
    private IndustryAdapter adapter;

    IndustryFilter(IndustryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults;

        if(constraint != null)
        {
            // The same suggestions list is reused, so results.values gets a copy that the next pass
            // cannot clear.
            adapter.suggestions.clear();
            for(String c : (ArrayList<String>) adapter.allItems)
            {
                // Matching ignores case: typing "eng" keeps "Engineering" but not "Mechanical
                // engineering".
                if(c.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                    adapter.suggestions.add(c);
            }
            filterResults = new FilterResults();
            filterResults.values = new ArrayList(adapter.suggestions);
            filterResults.count = adapter.suggestions.size();
        } else {

            // A null constraint yields count 0, so publishResults leaves the list as it is.
            filterResults = new FilterResults();
        }

        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence contraint, FilterResults results)
    {
        List<String> filteredList = (ArrayList<String>) results.values;

        // With no match the previous entries stay shown. allItems itself is never changed, so a
        // shorter prefix can bring entries back.
        if (results != null && results.count > 0)
        {
            adapter.clear();

            for (String c : filteredList) {

                adapter.add(c);
            }

            adapter.notifyDataSetChanged();
        }
    }
}

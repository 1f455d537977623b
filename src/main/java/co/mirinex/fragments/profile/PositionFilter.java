package co.mirinex.fragments.profile;

import android.widget.Filter;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Replaces the adapter entries with the jobs that MainActivity.autocompleteDatabase returns for the typed
 * text.
 */
final class PositionFilter extends Filter {
    private PositionAdapter adapter;

    PositionFilter(PositionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        Mirinex.doNothing();
        FilterResults filterResults;

        if(constraint != null)
        {
            // The old list is cleared and then replaced by the one searchJobs returns. This
            // runs on the filter's worker thread, so the results get a copy it cannot clear.
            adapter.suggestions.clear();

            adapter.suggestions = MainActivity.autocompleteDatabase.searchJobs(constraint.toString());
            filterResults = new FilterResults();
            filterResults.values = new ArrayList(adapter.suggestions);
            filterResults.count = adapter.suggestions.size();
        } else {

            // A null constraint gives empty results, so publishResults leaves the adapter as it
            // is.
            filterResults = new FilterResults();
        }

        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence contraint, FilterResults results)
    {
        List<String> filteredList = (ArrayList<String>) results.values;

        try {

            // A search with no matches keeps the previous entries rather than emptying the list.
            if (results != null && results.count > 0)
            {
                adapter.clear();

                for (String c : filteredList) {

                    adapter.add(c);
                }
                adapter.notifyDataSetChanged();
            }

        } catch (ConcurrentModificationException excep) {}
    }
}

/*
 * Queries skill suggestions for the typed text. performFiltering runs the searchSkills lookup on
 * the Filter's worker thread. publishResults, on the UI thread, swaps the adapter's entries for
 * the result.
 */
package co.mirinex.fragments.profile;

import android.widget.Filter;

import co.mirinex.linkryv2.MainActivity;

import java.util.ArrayList;
import java.util.List;

final class SkillSuggestionFilter extends Filter {
    private SkillSuggestionAdapter adapter;

    SkillSuggestionFilter(SkillSuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults;

        if(constraint != null)
        {
            // The previous list is cleared and then swapped for the one searchSkills returns. The
            // results get a copy, so this clear cannot reach a list still being published.
            adapter.suggestions.clear();

            adapter.suggestions = MainActivity.autocompleteDatabase.searchSkills(
                    constraint.toString());

            filterResults = new FilterResults();
            filterResults.values = new ArrayList(adapter.suggestions);
            filterResults.count = adapter.suggestions.size();
        } else {

            // A null constraint gives count 0, which publishResults treats as no result.
            filterResults = new FilterResults();
        }

        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence contraint, FilterResults results)
    {
        List<String> filteredList = (ArrayList<String>) results.values;

        // An empty search result leaves the previous suggestions showing instead of clearing the
        // list.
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

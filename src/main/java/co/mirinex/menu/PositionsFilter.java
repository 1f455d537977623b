/*
 * Runs job-title autocomplete for a PositionsAdapter. performFiltering searches
 * MainActivity.autocompleteDatabase on Filter's worker thread, and publishResults copies the
 * matches into the adapter on the UI thread.
 */
package co.mirinex.menu;

import android.widget.Filter;

import co.mirinex.linkryv2.MainActivity;

import java.util.ArrayList;

final class PositionsFilter extends Filter {

  private PositionsAdapter adapter;


  PositionsFilter(PositionsAdapter adapter) {

    super();

    this.adapter = adapter;

  }


  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {
    FilterResults filterResults;

    if (constraint != null) {

      // Empties the previous result list before the field is pointed at the new search result.
      adapter.filteredItems.clear();

      adapter.filteredItems = MainActivity.autocompleteDatabase.searchJobs(constraint.toString());

      filterResults = new FilterResults();
      // A copy, so the next pass's clear cannot reach a list still being published.
      filterResults.values = new ArrayList(adapter.filteredItems);
      filterResults.count = adapter.filteredItems.size();

    }

    else {
    filterResults = new FilterResults();
    }

    return (filterResults);

  }

        

@Override
protected final void publishResults(CharSequence constraint, FilterResults results) {
  ArrayList<String> filteredList = (ArrayList<String>) results.values;

  // A null constraint or zero matches give count 0, which leaves the adapter untouched, so the old
  // suggestions stay. For example, three matches clear the adapter and add those three.
  if (results != null && results.count > 0) {

    adapter.clear();

    for (String s : filteredList) {

      adapter.add(s);

    }

    adapter.notifyDataSetChanged();

  }

}
}

/*
 * Feeds skill suggestions into a SkillsAdapter. performFiltering runs on Filter's worker thread
 * and queries MainActivity.autocompleteDatabase with the typed text. publishResults runs on the UI
 * thread and replaces the adapter's contents with the matches.
 */
package co.mirinex.menu;

import android.widget.Filter;

import co.mirinex.linkryv2.MainActivity;

import java.util.ArrayList;

/**
 * Works like PositionsFilter but searches with searchSkills and fills a SkillsAdapter.
 */
final class SkillsFilter extends Filter {

  private SkillsAdapter adapter;


  SkillsFilter(SkillsAdapter adapter) {

    super();

    this.adapter = adapter;

  }


  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {
    FilterResults filterResults;

    if (constraint != null) {

      // Empties the previous search result before filteredItems is pointed at the new one.
      adapter.filteredItems.clear();

      adapter.filteredItems = MainActivity.autocompleteDatabase.searchSkills(constraint.toString());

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

  // A null constraint and a search with no matches both give count 0. Nothing is then cleared, and
  // the last suggestions remain shown; for example, two matches clear the adapter and add those
  // two.
  if (results != null && results.count > 0) {

    adapter.clear();

    for (String s : filteredList) {

      adapter.add(s);

    }

    adapter.notifyDataSetChanged();

  }

}
}

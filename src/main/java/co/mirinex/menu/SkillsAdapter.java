/*
 * Shows skill suggestions in an autocomplete list. SkillsFilter refills this adapter's contents
 * through clear and add. getView draws each entry into the position text view, using the light
 * typeface held by the Filters object.
 */
package co.mirinex.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import co.mirinex.R;

import java.util.ArrayList;

/**
 * Adapter for skill names. It always inflates R.layout.fill_positions, whatever layoutId is
 * passed in.
 */
public final class SkillsAdapter extends ArrayAdapter {

	/**
	 * Package-private so SkillsFilter can clear it and replace it with each new search result.
	 */
	ArrayList filteredItems;
	private ArrayList items;
	private int layoutId;
	private Filters filters;
	private Filter filter = new SkillsFilter(this);

	public SkillsAdapter(Filters filters, Context context, int layoutId, ArrayList items) {

    super(context, R.layout.fill_positions, items);
    this.filters = filters;
    this.items = items;
    items.clone();
    filteredItems = new ArrayList();
    this.layoutId = R.layout.fill_positions;

  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    // A recycled row is reused as it is; only a missing one is inflated.
    if (v == null) {
      LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(layoutId, null);
    }

    // Reads the entry at the requested position from items, the list handed to the ArrayAdapter
    // constructor.
    String data = (String) items.get(position);

    TextView nameView = (TextView) v.findViewById(R.id.position);
    // If the layout lacks the position view, the row is left unfilled instead of failing.
    if (nameView != null) {
      nameView.setText(data);
      nameView.setTypeface(filters.lightTypeface);
    }
    return v;
  }

  /**
   * Always returns the single SkillsFilter created with this adapter.
   */
  @Override
  public final Filter getFilter() {

	    return (filter);

	  }

}

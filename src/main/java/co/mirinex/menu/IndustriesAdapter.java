/*
 * Shows industry names as rows for the filters menu and supports prefix search through
 * IndustriesFilter. The adapter keeps a copy of the starting list in originalItems. The filter
 * reads that copy, fills filteredItems, and then clears and refills the shown list, which getView
 * reads by position.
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

//ArrayAdapter for industries in the filters menu
public final class IndustriesAdapter extends ArrayAdapter {

    ArrayList originalItems;
    ArrayList filteredItems;
    private Filters filters;
    private Filter filter = new IndustriesFilter(this);
    private ArrayList items;
    private int layoutResId;

    public IndustriesAdapter(Filters parentActivity, Context context, int textViewResourceId, ArrayList list) {
        super(context, R.layout.fill_positions, list);
        filters = parentActivity;
        // This is the same list handed to ArrayAdapter, so the clear and add calls in
        // IndustriesFilter change what getView reads.
        items = list;
        // The copy is taken before any filtering, so every search scans the full starting list and
        // not the last result.
        originalItems = (ArrayList<String>)list.clone();
        filteredItems = new ArrayList<>();
        layoutResId = R.layout.fill_positions;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as it is; only its text and typeface are reset below.
            convertView = vi.inflate(layoutResId, null);
        }

        String pos = (String) items.get(position);

        TextView position_name = (TextView) convertView.findViewById(R.id.position);
        if (position_name != null) {
            position_name.setText(pos);
            position_name.setTypeface(filters.lightTypeface);
        }

        return (convertView);
    }

    @Override
    public final Filter getFilter() {
        return (filter);
    }
}

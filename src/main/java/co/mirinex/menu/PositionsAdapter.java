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

//ArrayAdapter for positions in the filters menu
public final class PositionsAdapter extends ArrayAdapter {

    ArrayList filteredItems;
    private Filters filters;
    private Filter filter = new PositionsFilter(this);
    private ArrayList items;
    private int layoutResId;

    /**
     * Rows are drawn from list itself, the same list the ArrayAdapter holds, and filtering is
     * handled by PositionsFilter. Unlike IndustriesAdapter, no copy of the original list is kept.
     */
    public PositionsAdapter(Filters parentActivity, Context context, int textViewResourceId, ArrayList list) {
        super(context, R.layout.fill_positions, list);
        filters = parentActivity;
        items = list;
        list.clone();
        filteredItems = new ArrayList<>();
        layoutResId = R.layout.fill_positions;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Otherwise the fill_positions layout is inflated, and the
        // position text is set in the light typeface.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

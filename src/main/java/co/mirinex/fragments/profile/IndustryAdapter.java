/*
 * Shows industry names in fill_positions rows and hands out a single IndustryFilter. The filter
 * fills suggestions from allItems and rewrites the adapter's contents.
 */
package co.mirinex.fragments.profile;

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
 * Drop-down adapter for industry names, filtered locally by prefix against allItems.
 */
public final class IndustryAdapter extends ArrayAdapter {

    /**
     * This is the same list passed to the ArrayAdapter constructor, so the filter's clear and add
     * calls change what getView reads here.
     */
    private ArrayList items;
    ArrayList suggestions;
    ArrayList allItems;
    private int layoutId;
    /**
     * Created once per adapter, so getFilter returns the same instance on every call.
     */
    private Filter filter = new IndustryFilter(this);

    public IndustryAdapter(
            ProfileEditorFragment fragment,
            Context context, int layoutId, ArrayList items) {

        super(context, R.layout.fill_positions, items);
        this.items = items;
        // Unfiltered copy that IndustryFilter searches. It must be taken before any
        // filtering clears items.
        allItems = (ArrayList) items.clone();
        suggestions = new ArrayList();
        this.layoutId = R.layout.fill_positions;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        // A recycled row is reused, and only a missing row is inflated.
        if(row == null){

            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutId, null);
        }

        // position refers to items, which after a filter pass holds only the matching names.
        String p = (String) items.get(position);
        TextView positionView = (TextView) row.findViewById(R.id.position);
        // A row whose layout lacks R.id.position is returned without new text.
        if(positionView != null) {

            positionView.setText(p);
            positionView.setTypeface(ProfileEditorFragment.typeface);
        }
        return row;
    }

    @Override
    public final Filter getFilter() {

        return filter;
    }
}

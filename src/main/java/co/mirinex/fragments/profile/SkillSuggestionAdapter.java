/*
 * Backs a skill autocomplete drop-down. SkillSuggestionFilter replaces suggestions with a fresh
 * search result for each constraint. Its publishResults clears and refills items, the list that
 * getView reads.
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
 * Drop-down adapter whose entries come from MainActivity.autocompleteDatabase.searchSkills through
 * SkillSuggestionFilter.
 */
public final class SkillSuggestionAdapter extends ArrayAdapter {

    /**
     * This is the list passed to ArrayAdapter, so the filter's clear and add calls edit it in
     * place.
     */
    private ArrayList items;
    /**
     * Package-private because SkillSuggestionFilter reassigns it on each filtering pass.
     */
    ArrayList suggestions;
    private int layoutId;
    /**
     * One filter per adapter, returned by every getFilter call.
     */
    private Filter filter = new SkillSuggestionFilter(this);

    public SkillSuggestionAdapter(
            ProfileEditorFragment fragment,
            Context context, int layoutId, ArrayList items) {

        super(context, R.layout.fill_positions, items);
        this.items = items;
        items.clone();
        suggestions = new ArrayList();
        this.layoutId = R.layout.fill_positions;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if(row == null){

            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutId, null);
        }

        // position refers to items, which after a filter pass holds only the latest suggestions.
        String p = (String) items.get(position);
        TextView positionView = (TextView) row.findViewById(R.id.position);
        // A row lacking R.id.position is returned without new text.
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

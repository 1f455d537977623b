/*
 * Shows job position suggestions in fill_positions rows. Its single PositionFilter fills
 * suggestions and then rewrites the list that getView reads.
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
import co.mirinex.linkryv2.Mirinex;

import java.util.ArrayList;

public final class PositionAdapter extends ArrayAdapter {

    /**
     * This list is shared with ArrayAdapter, so PositionFilter's clear and add calls change these
     * entries directly.
     */
    private ArrayList items;
    /**
     * Package-private so that PositionFilter can replace it with each search result.
     */
    ArrayList suggestions;
    private ArrayList allItems;
    private int layoutId;
    /**
     * Created once per adapter and returned by every getFilter call.
     */
    private Filter filter = new PositionFilter(this);

    public PositionAdapter(
            ProfileEditorFragment fragment,
            Context context, int layoutId, ArrayList items) {

        super(context, R.layout.fill_positions, items);
        this.items = items;
        Mirinex.doNothing();
        allItems = (ArrayList) items.clone();
        Mirinex.doNothing();
        suggestions = new ArrayList();
        Mirinex.doNothing();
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

        // Reads items directly, which works because items is the list the adapter displays.
        String p = (String) items.get(position);
        TextView positionView = (TextView) row.findViewById(R.id.position);
        // A row without R.id.position is returned with its old content.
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

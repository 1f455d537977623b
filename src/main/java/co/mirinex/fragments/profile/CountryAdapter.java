/*
 * Fills each list row with one country name from a string array, using rows inflated from
 * fill_countries_adapter in the static typeface of ProfileConnectionsFragment.
 */
package co.mirinex.fragments.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.mirinex.R;

final class CountryAdapter extends ArrayAdapter {
	private String[] items;
	private Context context;
	private int layoutRes;

	public CountryAdapter(ProfileConnectionsFragment profileConnectionsFragment,
			Context context, int textViewResourceId, String[] objects) {
		super(context, R.layout.fill_countries_adapter, objects);
		this.context = context;
		layoutRes = R.layout.fill_countries_adapter;
		items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflation runs only when there is no recycled convertView, and a null parent skips
			// the parent's layout params.
			view = inflater.inflate(layoutRes, null);
		}
		final TextView countryView = (TextView) view
				.findViewById(R.id.country);
		// A null entry leaves a recycled row's earlier text and font unchanged.
		if (items[position] != null) {
			countryView.setText(items[position]);
			countryView.setTypeface(ProfileConnectionsFragment.typeface);
		}
		return view;
	}
}

/*
 * Opens a country picker. A ListView from fill_countries gets a CountryAdapter over
 * fragment.countries and a CountryItemClickListener, and the dialog that is shown is stored in
 * fragment.countryDialog.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import co.mirinex.R;

final class CountryDialogClickListener implements View.OnClickListener {

    final ProfileConnectionsFragment fragment;

    CountryDialogClickListener(ProfileConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        LayoutInflater layoutInflater = fragment.getActivity().getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.fill_countries, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView1);
        CountryAdapter adapter = new CountryAdapter(fragment, fragment.getActivity(),
                R.layout.fill_countries_adapter, fragment.countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryItemClickListener(this));
        // The dialog is kept on the fragment so that CountryItemClickListener can dismiss it after
        // a pick. Each click replaces the previous reference.
        fragment.countryDialog = new AlertDialog.Builder(fragment.getActivity())
                .setView(layout).show();
    }
}

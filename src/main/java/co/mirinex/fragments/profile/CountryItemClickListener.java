/*
 * Writes the picked country into countryField and closes the dialog that
 * CountryDialogClickListener opened.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.AdapterView;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {

    private CountryDialogClickListener listener;

    CountryItemClickListener(CountryDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes fragment.countries, the same array the dialog's adapter was built from.
        ProfileConnectionsFragment.countryField.setText(listener.fragment.countries[position]);
        listener.fragment.countryDialog.dismiss();
    }
}

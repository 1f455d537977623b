package co.mirinex.menu;

import android.content.Intent;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

    /**
     * Opens the system location settings from NearbyFilterClickListener's dialog.
     */
    final class LocationSettingsClickListener implements SweetAlertDialog.OnSweetClickListener {

        private NearbyFilterClickListener listener;

        LocationSettingsClickListener(NearbyFilterClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog) {
            listener.filters.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            sweetAlertDialog.dismissWithAnimation();
        }
    }

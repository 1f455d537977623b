/*
 * Confirm button of the warning that WouldBeNiceClickListener shows when location services are
 * off. It starts the system location settings screen from that listener's Filters, then closes the
 * dialog with its animation.
 */
package co.mirinex.menu;

import android.content.Intent;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

    final class WouldBeNiceLocationSettingsListener implements SweetAlertDialog.OnSweetClickListener {

        private WouldBeNiceClickListener listener;

        WouldBeNiceLocationSettingsListener(WouldBeNiceClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog) {
            listener.filters.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            sweetAlertDialog.dismissWithAnimation();
        }
    }

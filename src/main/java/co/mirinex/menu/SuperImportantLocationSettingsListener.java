/*
 * Handles the Settings button of the location warning: it starts the system location source
 * settings screen through the click listener's filters field, then closes the dialog.
 */
package co.mirinex.menu;

import android.content.Intent;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

    /**
     * Opens the system location settings from SuperImportantClickListener's dialog.
     */
    final class SuperImportantLocationSettingsListener implements SweetAlertDialog.OnSweetClickListener {

        private SuperImportantClickListener listener;

        SuperImportantLocationSettingsListener(SuperImportantClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog) {
            listener.filters.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            // The dialog is dismissed after the intent is sent, so the warning is not left showing
            // when the user comes back.
            sweetAlertDialog.dismissWithAnimation();
        }
    }

/*
 * Handles the cancel button of the dialog asking for location services. It can be built from
 * either distance-option listener, and its constructors and onClick keep no state and take no
 * action.
 */
package co.mirinex.menu;

import cn.pedant.SweetAlert.SweetAlertDialog;

    final class LocationCancelClickListener implements SweetAlertDialog.OnSweetClickListener {

        LocationCancelClickListener(WouldBeNiceClickListener listener) {
        }

        LocationCancelClickListener(SuperImportantClickListener listener) {
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog) {

        }
    }

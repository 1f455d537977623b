package co.mirinex.menu;

import cn.pedant.SweetAlert.SweetAlertDialog;

    final class LocationCancelClickListener implements SweetAlertDialog.OnSweetClickListener {

        LocationCancelClickListener(NearbyFilterClickListener2 listener) {
        }

        LocationCancelClickListener(NearbyFilterClickListener listener) {
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog) {

        }
    }

package co.mirinex.menu;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

/**
 * Selects the middle distance option "wbn" when location services are on; otherwise it asks the
 * user to turn them on.
 */
final class WouldBeNiceClickListener implements View.OnClickListener {
    final Filters filters;

    WouldBeNiceClickListener(Filters filters) {
        this.filters = filters;
    }

    @Override
    public final void onClick(View v) {
        if (filters.isLocationEnabled()) { // if location serviced are enabled
            MainActivity.loadPrompt();
            // Only the middle button shows as selected. The side buttons go back to their gray,
            // rounded-corner look.
            filters.wouldBeNiceButton.setTextColor(filters.getResources().getColor(R.color.mirinexGreenDark));
            filters.wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape_selected);
            filters.notImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
            filters.notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left);
            filters.superImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
            filters.superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right);
            filters.nearbyDistance = "wbn";
            // The choice is kept in memory, flagged as changed and saved under "nearbyDistance".
            filters.distanceChanged = true;
            Mirinex.saveString(filters, "nearbyDistance", "wbn");
        } else {
            // Nothing is selected in this branch. The dialog only offers the settings screen.
            SweetAlertDialog warningDialog = new SweetAlertDialog(filters.context, SweetAlertDialog.WARNING_TYPE);
            warningDialog.setCanceledOnTouchOutside(true);
            warningDialog
                    .setTitleText("Location services are disabled")
                    .setContentText("Please turn on location services so we can provide you with the best results")
                    .setConfirmText("Settings")
                    .setConfirmClickListener(new WouldBeNiceLocationSettingsListener(this))
                    .setCancelClickListener(new LocationCancelClickListener(this))
                    .show();
        }

    }


}

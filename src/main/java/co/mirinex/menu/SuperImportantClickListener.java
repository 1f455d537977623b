package co.mirinex.menu;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

/**
 * Selects the right distance option "si" when location services are on; otherwise it asks the
 * user to turn them on.
 */
final class SuperImportantClickListener implements View.OnClickListener {
    final Filters filters;

    SuperImportantClickListener(Filters filters) {
        this.filters = filters;
    }

    @Override
    public final void onClick(View v) {
        if (filters.isLocationEnabled()) { // if location services are enabled
            MainActivity.loadPrompt();
            // Only the right button shows as selected. The other two go back to their gray look.
            filters.wouldBeNiceButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
            filters.wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape);
            filters.notImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
            filters.notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left);
            filters.superImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGreenDark));
            filters.superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right_selected);
            filters.nearbyDistance = "si";
            // The choice is kept in memory, flagged as changed and saved under "nearbyDistance".
            filters.distanceChanged = true;
            Mirinex.saveString(filters, "nearbyDistance", "si");
        } else {
            // Nothing is selected in this branch. The dialog only offers the settings screen.
            SweetAlertDialog warningDialog = new SweetAlertDialog(filters.context, SweetAlertDialog.WARNING_TYPE);
            warningDialog.setCanceledOnTouchOutside(true);
            warningDialog
                    .setTitleText("Location services are disabled")
                    .setContentText("Please turn on location services so we can provide you with the best results")
                    .setConfirmText("Settings")
                    .setConfirmClickListener(new SuperImportantLocationSettingsListener(this))
                    .setCancelClickListener(new LocationCancelClickListener(this))
                    .show();
        }

    }


}

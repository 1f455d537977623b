package co.mirinex.menu;

import android.view.View;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;

/**
 * Selects the left distance option "ni". Distance does not matter for it, so location services
 * are not checked.
 */
final class NotImportantClickListener implements View.OnClickListener {
    final Filters filters;

    NotImportantClickListener(Filters filters) {
        this.filters = filters;
    }

    @Override
    public final void onClick(View v) {
        // Only the left button shows as selected; the others go back to their gray look.
        filters.wouldBeNiceButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
        filters.wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape);
        filters.notImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGreenDark));
        filters.notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left_selected);
        filters.superImportantButton.setTextColor(filters.getResources().getColor(R.color.mirinexGrayDark));
        filters.superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right);
        filters.nearbyDistance = "ni";
        // The choice is kept in memory, flagged as changed and saved under "nearbyDistance".
        filters.distanceChanged = true;
        Mirinex.saveString(filters, "nearbyDistance", "ni");
    }
}

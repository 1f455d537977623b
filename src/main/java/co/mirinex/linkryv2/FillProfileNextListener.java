/*
 * Handles the next button: it passes the pager's current page to validateStep as the step number,
 * and validateStep advances only if that page's fields pass.
 */
package co.mirinex.linkryv2;

import android.view.View;

final class FillProfileNextListener implements View.OnClickListener{

    private FillProfileActivity activity;

    FillProfileNextListener (FillProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        Mirinex.doNothing();
        activity.validateStep(activity.pager.getCurrentItem());
    }
}

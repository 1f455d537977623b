/*
 * Dismisses the single update screen the same way as its back button: it finishes the activity and
 * then applies the slide_in_r and slide_out_r transition.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class SingleUpdateDismissListener implements View.OnClickListener {
    private SingleUpdateActivity activity;

    SingleUpdateDismissListener(SingleUpdateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
}

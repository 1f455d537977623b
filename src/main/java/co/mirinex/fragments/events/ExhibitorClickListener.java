/*
 * Opens the single-item screen for the exhibitor at a fixed index of the shared exhibitors list,
 * passing its raw JSON under the speakerJSON key and sliding the new screen in. The index must
 * still match that list when the click happens.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;
import co.mirinex.model.Exhibitor;

final class ExhibitorClickListener implements View.OnClickListener {

    private int position;

    ExhibitorClickListener(int position) {

        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        Intent next = new Intent(SponsorsExhibitorsFragment.context, SpeakerSingle.class);
        next.putExtra("speakerJSON", ((Exhibitor) SponsorsExhibitorsFragment.exhibitors.get(position)).json);
        SponsorsExhibitorsFragment.context.startActivity(next);
        SponsorsExhibitorsFragment.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}

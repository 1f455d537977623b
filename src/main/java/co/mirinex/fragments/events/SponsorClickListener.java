/*
 * Works like the exhibitor click handler, but for sponsors. The stored index selects a Sponsor
 * from the shared sponsors list, and its raw JSON is sent as speakerJSON to the single-item screen
 * with a slide transition.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;
import co.mirinex.model.Sponsor;

final class SponsorClickListener implements View.OnClickListener {

    private int position;

    SponsorClickListener(int position) {

        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        Intent next = new Intent(SponsorsExhibitorsFragment.context, SpeakerSingle.class);
        next.putExtra("speakerJSON", ((Sponsor) SponsorsExhibitorsFragment.sponsors.get(position)).json);
        SponsorsExhibitorsFragment.context.startActivity(next);
        SponsorsExhibitorsFragment.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}

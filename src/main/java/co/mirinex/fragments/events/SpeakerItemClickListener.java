/*
 * Opens SpeakerSingle for the tapped row, passing that speaker's JSON as the "speakerJSON" extra,
 * then plays the slide transition and records a Mixpanel event.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.mirinex.R;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.model.Speaker;

final class SpeakerItemClickListener implements AdapterView.OnItemClickListener{

	private SpeakersFragment fragment;

	SpeakerItemClickListener(final SpeakersFragment speakersFragment) {
		this.fragment = speakersFragment;
	}

	@Override
	public final void onItemClick(final AdapterView parent,
			final View view, final int position, final long id) {
		Intent intent = new Intent(fragment.getActivity(), SpeakerSingle.class);
		// Reads the fragment's current list, which SpeakerFilter replaces with its sorted result,
		// so the position lines up with the adapter built from it.
		intent.putExtra("speakerJSON", ((Speaker) this.fragment.speakers.get(position))
				.json);
		this.fragment.startActivity(intent);
		// Called right after startActivity so that it applies to this launch.
		this.fragment.getActivity().overridePendingTransition(
				R.anim.slide_in, R.anim.slide_out);
		MainActivity.mixpanel.track("Events- Viewed single speaker profile",
				null);
	}
}

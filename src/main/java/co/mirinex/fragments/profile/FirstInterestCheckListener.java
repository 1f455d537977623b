/*
 * Limits the checked interest boxes to three with ProfileConnectionsFragment.checkedCount. The
 * same counter is shared with the other interest listeners, so the limit covers all their boxes
 * together.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import co.mirinex.linkryv2.Mirinex;

final class FirstInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	FirstInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment, CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// A count below three takes the check, so 2 becomes 3. At three, the constructor's box
			// is unchecked instead.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		} else {
			// Each uncheck lowers the shared count by one, which frees a place for another box.
			--owner.checkedCount;
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		}
	}
}

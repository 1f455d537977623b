/*
 * Keeps owner.checkedCount current as this box is checked and unchecked, so the limit shared with
 * the other interest boxes stays correct.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import co.mirinex.linkryv2.Mirinex;

/**
 * Limits checked boxes to three through the owner's shared checkedCount, alongside the other interest
 * listeners.
 */
final class SecondInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	SecondInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment,
			CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// With fewer than three counted, for example 1, the check is kept and the count
			// becomes 2. At three the box is cleared.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		} else {
			// An uncheck always takes one from the shared count.
			--owner.checkedCount;
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		}
	}
}

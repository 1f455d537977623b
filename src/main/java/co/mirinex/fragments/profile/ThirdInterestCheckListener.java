/*
 * Adds one to the shared count when this box is checked and takes one away when it is unchecked,
 * refusing a check once three are counted.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import co.mirinex.linkryv2.Mirinex;

/**
 * Shares owner.checkedCount with the other interest listeners so no more than three boxes stay
 * checked together.
 */
final class ThirdInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	ThirdInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment,
			CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// For example, after checks on two other boxes the count is 2, so this check is kept
			// and the count becomes 3.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		} else {
			// The decrement reopens a place for a check on any box that shares the counter.
			--owner.checkedCount;
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		}
	}
}

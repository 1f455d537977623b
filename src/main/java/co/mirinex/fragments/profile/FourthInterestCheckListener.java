/*
 * Counts the checks and unchecks of one interest box in the counter kept by
 * ProfileConnectionsFragment. That counter decides whether a new check is kept or undone.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import co.mirinex.linkryv2.Mirinex;

/**
 * Applies the same three-box cap as the other interest listeners through the shared
 * owner.checkedCount.
 */
final class FourthInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	FourthInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment,
			CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// For example, with two boxes already counted this check is kept and the count reaches
			// 3, and the next check elsewhere is refused.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		} else {
			// Unchecking gives back one of the three places.
			--owner.checkedCount;
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		}
	}
}

/*
 * Each accepted check adds one to the count, and each uncheck takes one away.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Caps checked boxes at three using the same owner.checkedCount as the interest listeners.
 */
final class FifthInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	FifthInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment,
			CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// With a count of 0, 1 or 2 the check is accepted and the count becomes 1, 2 or 3. At
			// 3, the box given to the constructor is unchecked again.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
		} else {
			--owner.checkedCount;
		}
	}
}

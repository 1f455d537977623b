/*
 * Counts the checks of one interest box in ProfileConnectionsFragment.checkedCount. A check made
 * while three are already counted is undone on the box given to the constructor.
 */
package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SixthInterestCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	SixthInterestCheckListener(ProfileConnectionsFragment profileConnectionsFragment,
			CheckBox interestBox) {
		owner = profileConnectionsFragment;
		box = interestBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Counts 0 to 2 accept the check, so 2 becomes 3, and every uncheck below lowers the
			// count by one.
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

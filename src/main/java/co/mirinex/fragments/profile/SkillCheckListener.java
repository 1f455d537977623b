package co.mirinex.fragments.profile;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import co.mirinex.linkryv2.Mirinex;

/**
 * Keeps at most three boxes checked across all listeners that share owner.checkedCount.
 */
final class SkillCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ProfileConnectionsFragment owner;
	private CheckBox box;

	SkillCheckListener(ProfileConnectionsFragment profileConnectionsFragment, CheckBox skillBox) {
		owner = profileConnectionsFragment;
		box = skillBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Below three the check is counted. At three it is reverted instead, so the count is
			// not raised past 3.
			if (owner.checkedCount < 3) {
				++owner.checkedCount;
			} else {
				box.setChecked(false);
			}
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		} else {
			--owner.checkedCount;
			final String counter = String.valueOf(owner.checkedCount);
			Mirinex.doNothing();
		}
	}
}

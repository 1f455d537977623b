/*
 * Snapshots a CircularProgressButton's enabled flag and progress when constructed. saveProgress
 * refreshes only the progress, and checkState compares the button's current values against the
 * snapshot.
 */
package co.mirinex.circleprogressbutton;

class StateManager {

	private int mProgress;
	private boolean mIsEnabled;

	public StateManager(CircularProgressButton button) {
		mIsEnabled = button.isEnabled();
		mProgress = button.getProgress();
	}

	public void saveProgress(CircularProgressButton button) {
		mProgress = button.getProgress();
	}

	public boolean isEnabled() {
		return mIsEnabled;
	}

	public int getProgress() {
		return mProgress;
	}
	
	public void checkState(CircularProgressButton button) {
		if (button.getProgress() != getProgress()) {
			button.setProgress(button.getProgress());
		} else if (button.isEnabled() != isEnabled()) {
			button.setEnabled(button.isEnabled());
		}
	}
}

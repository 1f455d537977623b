/*
 * Copies the label of the radio button just chosen in the department dialog into
 * MyProfileFragment.depView and closes the dialog, so one tap both selects and confirms.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class DepartmentCheckListener implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup rg;
	private View view;
	private AlertDialog dialog;
	
	DepartmentCheckListener(MyProfileFragment myProfileFragment, RadioGroup radioGroup, View dialogView, AlertDialog alertDialog) {
		rg = radioGroup;
		view = dialogView;
		dialog = alertDialog;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// If no id is checked, the lookup returns -1, findViewById gives null and the catch leaves
		// depView as it was.
		final int selectedId = rg.getCheckedRadioButtonId();
    	final RadioButton b = (RadioButton) view.findViewById(selectedId);
        try{
        	MyProfileFragment.depView.setText(b.getText());
        }
        catch(final NullPointerException e){
        }
    	dialog.cancel();
	}
}

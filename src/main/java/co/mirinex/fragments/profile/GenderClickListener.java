/*
 * Shows the gender dialog with male and female radio buttons and checks the one that matches
 * MyProfileFragment.genderView, ignoring case. Each button gets a click listener that writes its
 * value back and dismisses the dialog. Because click listeners are used rather than a group change
 * listener, tapping the option that is already checked also closes the dialog.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.mirinex.R;

final class GenderClickListener implements View.OnClickListener {
	private MyProfileFragment fragment;

	GenderClickListener(MyProfileFragment myProfileFragment) {
		fragment = myProfileFragment;
	}

	@Override
	public final void onClick(View v) {
		final LayoutInflater li = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = li.inflate(R.layout.fill_gender, null, false);
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.genderRadioGroup);
		final RadioButton maleButton = (RadioButton) view
				.findViewById(R.id.maleRadioButton);
		final RadioButton femaleButton = (RadioButton) view
				.findViewById(R.id.femaleRadioButton);
		// Any other text, such as an empty stored gender, leaves both buttons unchecked.
		if (MyProfileFragment.genderView.getText().toString().equalsIgnoreCase("male")) {
			maleButton.setChecked(true);
		} else {
			if (MyProfileFragment.genderView.getText().toString()
					.equalsIgnoreCase("female"))
				femaleButton.setChecked(true);
		}
		maleButton.setTypeface(MyProfileFragment.lightTypeface);
		femaleButton.setTypeface(MyProfileFragment.lightTypeface);
		// The dialog is built before the listeners so each listener can be given the dialog to
		// dismiss.
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
				.setView(view).show();
		maleButton.setOnClickListener(new MaleClickListener(fragment, dialog));
		femaleButton.setOnClickListener(new FemaleClickListener(fragment, dialog));
	}
}

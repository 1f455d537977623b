package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import co.mirinex.R;

/**
 * Shows the male/female radio dialog for the fill-profile form, preselected from
 * AboutYouFragment.genderView's current text.
 */
final class FillGenderClickListener implements View.OnClickListener {
	private AboutYouFragment fragment;

	FillGenderClickListener(AboutYouFragment aboutYouFragment) {
		fragment = aboutYouFragment;
	}

	@Override
	public final void onClick(View v) {
		final LayoutInflater li = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = li.inflate(R.layout.fill_gender, null, false);
		final RadioButton maleButton = (RadioButton) view
				.findViewById(R.id.maleRadioButton);
		final RadioButton femaleButton = (RadioButton) view
				.findViewById(R.id.femaleRadioButton);
		// Matching ignores case, so the lower-case value the server keeps is found too. The
		// placeholder leaves both buttons unchecked.
		if (AboutYouFragment.genderView.getText().toString().equalsIgnoreCase("male")) {
			maleButton.setChecked(true);
		} else {
			if (AboutYouFragment.genderView.getText().toString()
					.equalsIgnoreCase("female"))
				femaleButton.setChecked(true);
		}
		maleButton.setTypeface(AboutYouFragment.lightTypeface);
		femaleButton.setTypeface(AboutYouFragment.lightTypeface);
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
				.setView(view).show();
		// Listeners are attached after show() because they need the dialog instance to dismiss it.
		maleButton.setOnClickListener(new FillGenderChoiceListener(dialog, "Male"));
		femaleButton.setOnClickListener(new FillGenderChoiceListener(dialog, "Female"));
	}
}

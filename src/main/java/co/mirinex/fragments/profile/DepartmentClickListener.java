/*
 * Builds and shows the department dialog from fill_what_describes_dep and marks as checked the
 * radio button whose label matches the text now in MyProfileFragment.depView. It gives the light
 * font to each of the twelve buttons, then attaches a DepartmentCheckListener, which writes the
 * next choice back and closes the dialog. All state is shared through the static depView and
 * lightTypeface of MyProfileFragment, so its onCreateView must run before this listener can fire.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.mirinex.R;

final class DepartmentClickListener implements View.OnClickListener {
	private MyProfileFragment fragment;

	DepartmentClickListener(MyProfileFragment myProfileFragment) {
		fragment = myProfileFragment;
	}

	@Override
	public final void onClick(View v) {
		final LayoutInflater li = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = li.inflate(R.layout.fill_what_describes_dep, null, false);
		// Each button is looked up in the inflated dialog view, not in the fragment layout.
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.depRadioGroup);
		final RadioButton ceoButton = (RadioButton) view.findViewById(R.id.ceoRadioButton);
		final RadioButton businessDevButton = (RadioButton) view
				.findViewById(R.id.businessDevRadioButton);
		final RadioButton salesButton = (RadioButton) view
				.findViewById(R.id.salesRadioButton);
		final RadioButton devEngButton = (RadioButton) view
				.findViewById(R.id.devEngRadioButton);
		final RadioButton recruitmentButton = (RadioButton) view
				.findViewById(R.id.recruitementRadioButton);
		final RadioButton financeButton = (RadioButton) view
				.findViewById(R.id.financeRadioButton);
		final RadioButton businessMarkButton = (RadioButton) view
				.findViewById(R.id.businessMarkRadioButton);
		final RadioButton operationsButton = (RadioButton) view
				.findViewById(R.id.operationsRadioButton);
		final RadioButton logisticsButton = (RadioButton) view
				.findViewById(R.id.logisticsRadioButton);
		final RadioButton itButton = (RadioButton) view
				.findViewById(R.id.ITRadioButton);
		final RadioButton lawButton = (RadioButton) view
				.findViewById(R.id.LawRadioButton);
		final RadioButton hrButton = (RadioButton) view
				.findViewById(R.id.HRRadioButton);
		// Each test compares the shown text with a string resource, ignoring case, so text that
		// differs from a label only in case still selects its button. The chain stops at the first
		// match, so at most one button starts checked.
		if (MyProfileFragment.depView.getText().toString().equalsIgnoreCase(fragment.getResources().getString(R.string.ceo))) {
			ceoButton.setChecked(true);
		} else {
			if (MyProfileFragment.depView.getText().toString().equalsIgnoreCase(fragment.getResources().getString(R.string.business_development)))
				businessDevButton.setChecked(true);
			else {
				if (MyProfileFragment.depView.getText().toString()
						.equalsIgnoreCase(fragment.getResources().getString(R.string.sales)))
					salesButton.setChecked(true);
				else {
					if (MyProfileFragment.depView.getText().toString()
							.equalsIgnoreCase(fragment.getResources().getString(R.string.development_engineering)))
						devEngButton.setChecked(true);
					else {
						if (MyProfileFragment.depView.getText().toString()
								.equalsIgnoreCase(fragment.getResources().getString(R.string.recruitment)))
							recruitmentButton.setChecked(true);
						else {
							// When nothing matches, for example an empty department in the stored
							// profile, no button starts checked and the user picks freely.
							if (MyProfileFragment.depView.getText()
									.toString()
									.equalsIgnoreCase(fragment.getResources().getString(R.string.finance)))
								financeButton.setChecked(true);
							else {
								if (MyProfileFragment.depView.getText()
										.toString()
										.equalsIgnoreCase(
												fragment.getResources().getString(R.string.business_marketing)))
									businessMarkButton.setChecked(true);
								else {
									if (MyProfileFragment.depView.getText()
											.toString()
											.equalsIgnoreCase(
													fragment.getResources().getString(R.string.operations)))
										operationsButton.setChecked(true);
									else {
										// Law is tested before IT, logistics and human resources;
										// the order only decides the outcome if two labels were
										// equal ignoring case.
										if (MyProfileFragment.depView.getText().toString()
												.equalsIgnoreCase(fragment.getResources().getString(R.string.law)))
											lawButton.setChecked(true);
										else {
											if (MyProfileFragment.depView.getText()
													.toString()
													.equalsIgnoreCase(
															fragment.getResources().getString(R.string.IT)))
												itButton.setChecked(true);
											else {
												if (MyProfileFragment.depView.getText()
														.toString()
														.equalsIgnoreCase(
																fragment.getResources().getString(R.string.logistics)))
													logisticsButton.setChecked(true);
												else {
													if (MyProfileFragment.depView.getText()
															.toString()
															.equalsIgnoreCase(
																	fragment.getResources().getString(R.string.human_resources)))
														hrButton.setChecked(true);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// lightTypeface is the static font loaded in MyProfileFragment.onCreateView.
		ceoButton.setTypeface(MyProfileFragment.lightTypeface);
		businessDevButton.setTypeface(MyProfileFragment.lightTypeface);
		salesButton.setTypeface(MyProfileFragment.lightTypeface);
		devEngButton.setTypeface(MyProfileFragment.lightTypeface);
		recruitmentButton.setTypeface(MyProfileFragment.lightTypeface);
		financeButton.setTypeface(MyProfileFragment.lightTypeface);
		businessMarkButton.setTypeface(MyProfileFragment.lightTypeface);
		operationsButton.setTypeface(MyProfileFragment.lightTypeface);
		itButton.setTypeface(MyProfileFragment.lightTypeface);
		logisticsButton.setTypeface(MyProfileFragment.lightTypeface);
		hrButton.setTypeface(MyProfileFragment.lightTypeface);
		lawButton.setTypeface(MyProfileFragment.lightTypeface);
		// show() returns the dialog, so the same instance can be handed to the check listener that
		// cancels it.
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
				.setView(view).show();
		// The listener is attached after the setChecked calls above. Because of that order,
		// marking the current value does not count as a selection and does not close the dialog.
		rg.setOnCheckedChangeListener(new DepartmentCheckListener(fragment, rg, view, dialog));
	}
}

package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import co.mirinex.R;

/**
 * Opens a date picker preset from AboutYouFragment.dateOfBirthView. FillDateSetListener writes
 * the chosen date back.
 */
final class FillDobClickListener implements View.OnClickListener {
	private AboutYouFragment fragment;

	FillDobClickListener(AboutYouFragment aboutYouFragment) {
		fragment = aboutYouFragment;
	}

	@Override
	public final void onClick(View v) {
		final LayoutInflater li = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = li.inflate(R.layout.date_picker, null, false);
		final DatePicker dp = (DatePicker) view.findViewById(R.id.datePicker);
		final String s = AboutYouFragment.dateOfBirthView.getText().toString();
		// The day_of_birth placeholder means no date yet, so the picker starts at 1 January 1980.
		// Months are zero-based.
		if (s.equals(fragment.getResources().getString(R.string.day_of_birth))) {
			dp.init(1980, 0, 1, null);
		} else {
			try
			{
				// Parses month/day/year. For example, "7/4/1990" gives month 6, day 4 and year
				// 1990.
				final int m = Integer.parseInt(s.substring(0, s.indexOf("/"))) - 1;
				final int d1 = s.indexOf("/") + 1;
				final int d = Integer.parseInt(s.substring(d1, s.lastIndexOf("/")));
				final int y1 = s.lastIndexOf("/") + 1;
				final int y = Integer.parseInt(s.substring(y1, s.length()));
				dp.init(y, m, d, null);
			}
			catch (final StringIndexOutOfBoundsException e) {
				dp.init(1980, 0, 1, null);
			}
			catch (final NumberFormatException e) {
				dp.init(1980, 0, 1, null);
			}
		}
		dp.setCalendarViewShown(false);
		new AlertDialog.Builder(fragment.getActivity())
				.setView(view).setPositiveButton("OK", new FillDateSetListener(dp))
				.show();
	}
}

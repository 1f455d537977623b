/*
 * Builds the loading card in code: a vertical, centred LinearLayout with an indeterminate spinner
 * above a one-line label. The label uses the same colour and light typeface as the empty card, so
 * swapping the two cards keeps the text style the same.
 */
package co.mirinex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

/**
 * Card shown on the main pager while the nearby users are being loaded: a spinner and a short
 * text, centred.
 */
public final class ShortCardLoadingFragment extends Fragment {

  public ShortCardLoadingFragment() {

  }

  /**
   * Takes no arguments, so each instance shows identical content and nothing needs to be restored
   * from a Bundle.
   */
  public static Fragment newInstance() {
    return new ShortCardLoadingFragment();
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    LinearLayout v = new LinearLayout(getActivity());
    v.setOrientation(LinearLayout.VERTICAL);
    v.setGravity(Gravity.CENTER);

    ProgressBar spinner = new ProgressBar(getActivity());
    spinner.setIndeterminate(true);
    // Added before the label; in a vertical LinearLayout, children stack in the order of addView,
    // so the spinner sits above the text.
    v.addView(spinner);

    TextView label = new TextView(getActivity());
    label.setGravity(Gravity.CENTER);
    label.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
    label.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Light"));
    label.setText("Looking for people nearby...");
    v.addView(label);

    return v;
  }
}

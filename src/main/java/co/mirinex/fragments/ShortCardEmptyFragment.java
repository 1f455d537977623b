/*
 * Builds the empty-result card in code instead of from a layout resource: a vertical LinearLayout,
 * centred, holding one TextView with a fixed two-line message in the app's dark gray and light
 * typeface.
 */
package co.mirinex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

/**
 * Card shown on the main pager when the nearby request returned nobody (events mode): a short
 * text, centred.
 */
public final class ShortCardEmptyFragment extends Fragment {

  /**
   * An empty public no-argument constructor lets the framework recreate the fragment on its own;
   * newInstance passes no arguments, so every card is the same.
   */
  public ShortCardEmptyFragment() {

  }

  public static Fragment newInstance() {
    return new ShortCardEmptyFragment();
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The inflater and container are not used; the returned view is attached by the framework.
    LinearLayout v = new LinearLayout(getActivity());
    v.setOrientation(LinearLayout.VERTICAL);
    v.setGravity(Gravity.CENTER);

    TextView label = new TextView(getActivity());
    // The layout's gravity centres the label in the card, and the label's own gravity centres each
    // of its two lines.
    label.setGravity(Gravity.CENTER);
    label.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
    label.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Light"));
    label.setText("Nobody around you right now.\nCome back later, or join an event.");
    v.addView(label);

    return v;
  }
}

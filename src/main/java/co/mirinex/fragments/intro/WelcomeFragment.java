/*
 * Shows the first intro page by inflating its layout and setting the light text face on the
 * welcomeTo text view.
 */
package co.mirinex.fragments.intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

public final class WelcomeFragment extends Fragment {

  private TextView description;
  /**
   * Shared by all instances because it is static, and reassigned on every onCreateView.
   */
  private static Typeface font;

  public WelcomeFragment() {

  }

  /**
   * Factory that returns a new fragment with no arguments.
   */
  public static Fragment newInstance() {
    return new WelcomeFragment();
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_first, container, false);

    // Unlike the other intro pages, this one styles the welcomeTo view, which must exist in
    // fragment_first because the result is not checked for null.
    description = (TextView) v.findViewById(R.id.welcomeTo);
    font = FontLoader.getTypeface(getActivity(), "Exo-Light");
    description.setTypeface(font);

    return v;
  }
}

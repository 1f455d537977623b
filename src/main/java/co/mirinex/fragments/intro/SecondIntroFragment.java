/*
 * Shows one intro page by inflating the second intro layout and setting the light text face on its
 * description view.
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

public final class SecondIntroFragment extends Fragment {

  private TextView description;
  /**
   * A static field shared by all instances of this page and overwritten on every onCreateView.
   */
  private static Typeface font;

  public SecondIntroFragment() {

  }

  /**
   * Builds a new page that needs no arguments, so each instance looks the same.
   */
  public static Fragment newInstance() {
    return new SecondIntroFragment();
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_second, container, false);

    // The layout fragment_second must hold a signInF2Desc1 view, because the result is used
    // without a null check.
    description = (TextView) v.findViewById(R.id.signInF2Desc1);
    font = FontLoader.getTypeface(getActivity(), "Exo-Light");
    description.setTypeface(font);

    return v;
  }
}

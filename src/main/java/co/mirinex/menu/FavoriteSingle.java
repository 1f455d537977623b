package co.mirinex.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.share.ShortCardFragment;
import co.mirinex.tools.FontLoader;

/**
 * Shows one user's profile card from the "userJSON" extra. Opened from a chat ("fromChat") the
 * card hides its favorite and message actions, since the conversation is already open. The
 * distance is hidden in every case: the profile does not come from the nearby search.
 */
public class FavoriteSingle extends FragmentActivity {

  Context context;
  private TextView backButton, titleView;
  private Typeface exoLightFont, fontAwesomeFont;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorite_single);
    //init
    context = this;

    Intent gotIntent = this.getIntent();
    String userJson = gotIntent.getStringExtra("userJSON");
    boolean fromChat = "true".equals(gotIntent.getStringExtra("fromChat"));

    //references
    backButton = (TextView) this.findViewById(R.id.settingsBackButton);
    backButton.setOnClickListener(new FavoriteSingleBackListener(this));
    titleView = (TextView) this.findViewById(R.id.settingsTitle);
    titleView.setOnClickListener(new FavoriteSingleBackListener(this));

    //fonts
    exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
    fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");
    backButton.setTypeface(fontAwesomeFont);
    titleView.setTypeface(exoLightFont);

    // On a re-creation the fragment manager restores the card itself.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.favoriteSingleContainer, ShortCardFragment.newInstance(userJson, fromChat, true))
          .commit();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }

}

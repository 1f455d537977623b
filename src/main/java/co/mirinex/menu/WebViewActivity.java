/*
 * Shows a page inside the app. The caller passes "title" and "url" as Intent extras, the title
 * goes into the header, and the page loads in a WebView whose navigation InAppWebClient handles.
 * The back button, a title click and the system back key each close the screen with the same slide
 * transition.
 */
package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

public class WebViewActivity extends Activity {

  /*
   * This activity displays a WebView for the app's in-app pages.
   */

  private Context context;
  private String title, url;
  private TextView backButton, titleView;
  private Typeface exoLightFont, fontAwesomeFont;
  private WebView webView;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    //init
    context = this;

    Intent gotIntent = this.getIntent();
    // A missing extra yields null from getStringExtra.
    title = gotIntent.getStringExtra("title");
    url = gotIntent.getStringExtra("url");


    //references
    //setup
    backButton = (TextView) this.findViewById(R.id.settingsBackButton);
    // The views use the settings screen's ids, so activity_web_view must define those ids.
    backButton.setOnClickListener(new WebViewBackClickListener(this));

    titleView = (TextView) this.findViewById(R.id.settingsTitle);
    titleView.setOnClickListener(new WebViewTitleClickListener(this));

    //fonts
    exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
    fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");

    //typefaces
    backButton.setTypeface(fontAwesomeFont);
    titleView.setTypeface(exoLightFont);
    titleView.setText(title);

    webView = (WebView) this.findViewById(R.id.webView);
    // The client is set before loadUrl, so even the first page load goes through InAppWebClient.
    webView.setWebViewClient(new InAppWebClient(this));
    webView.loadUrl(url);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }

}

package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

/**
 * Contact screen: reports an issue by e-mail with the device and app versions filled in. The back
 * arrow and "Done" close it.
 */
public class Contact extends Activity {

  Context context;
  private TextView backButton, titleView, doneButton, reportIssueText;
  private Typeface exoLightFont, fontAwesomeFont;
  /**
   * Keeps "1.0.0" if the package lookup fails.
   */
  private String appVersion = "1.0.0";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);
    //init
    context = this;

    try {
      appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException exception) {
      exception.printStackTrace();
    }

    //references
    backButton = (TextView) this.findViewById(R.id.settingsBackButton);
    backButton.setOnClickListener(new ContactBackListener(this));
    titleView = (TextView) this.findViewById(R.id.settingsTitle);
    doneButton = (TextView) this.findViewById(R.id.settingsTitleRight);
    doneButton.setOnClickListener(new ContactDoneListener(this));
    reportIssueText = (TextView) this.findViewById(R.id.contactReportIssueTV);
    reportIssueText.setOnClickListener(new ReportIssueListener(this, appVersion));

    //fonts
    exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
    fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");
    backButton.setTypeface(fontAwesomeFont);
    titleView.setTypeface(exoLightFont);
    doneButton.setTypeface(exoLightFont);
    reportIssueText.setTypeface(exoLightFont);
  }

  /**
   * Manufacturer and model, e.g. "Samsung SM-G900F". The manufacturer is left out when the model
   * already starts with it.
   */
  final String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
      return capitalize(model);
    }
    return capitalize(manufacturer) + " " + model;
  }

  private static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }

}

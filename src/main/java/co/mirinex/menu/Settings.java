/*
 * Shows the settings screen, which holds three notification switches for messages, events and
 * groups. onCreate reads each switch's stored string through Mirinex.getString, turns it into a
 * boolean and sets the matching toggle. The toggles and text rows each get their own listener
 * class. On back press, if settingsChanged is set, the three booleans are sent as one JSON object
 * in a PUT request before the screen closes.
 */
package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;
import com.zcw.togglebutton.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity {

  Context context;
  private TextView backButton, titleView, notificationsText, messagesText, eventsText, groupsText, needHelpText, privacyPolicyText, tosText, logoutText;
  private Typeface exoLightFont, fontAwesomeFont;
  private ToggleButton messagesToggle, eventsToggle, groupsToggle;

  /**
   * Starts false, so leaving the screen sends nothing unless something sets it. It and the three
   * flags below are package-private, so other classes in this package can change them.
   */
  boolean settingsChanged = false;
  boolean messagesEnabled, eventsEnabled, groupsEnabled;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //initialize
        context = this;
    ActivityHelper.setup(this);
        //references
        backButton = (TextView) this.findViewById(R.id.settingsBackButton);
        backButton.setOnClickListener(new SettingsBackClickListener(this));
        titleView = (TextView) this.findViewById(R.id.settingsTitle);
        titleView.setOnClickListener(new SettingsTitleClickListener(this));

        notificationsText = (TextView) this.findViewById(R.id.settingsNotificationsTV);
        messagesText = (TextView) this.findViewById(R.id.settingsMessagesTV);
        eventsText = (TextView) this.findViewById(R.id.settingsEventsTV);
        groupsText = (TextView) this.findViewById(R.id.settingsGroupsTV);
        needHelpText = (TextView) this.findViewById(R.id.settingsNeedHelpTV);
        privacyPolicyText = (TextView) this.findViewById(R.id.settingsPrivacyPolicyTV);
        tosText = (TextView) this.findViewById(R.id.settingsTOSTV);
        logoutText = (TextView) this.findViewById(R.id.settingsLogoutTV);
        //fonts
        exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
        fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");
        //set font
        backButton.setTypeface(fontAwesomeFont);
        titleView.setTypeface(exoLightFont);

        notificationsText.setTypeface(exoLightFont);
        messagesText.setTypeface(exoLightFont);
        eventsText.setTypeface(exoLightFont);
        groupsText.setTypeface(exoLightFont);
        needHelpText.setTypeface(exoLightFont);
        privacyPolicyText.setTypeface(exoLightFont);
        tosText.setTypeface(exoLightFont);
        logoutText.setTypeface(exoLightFont);
        //set event listeners
        needHelpText.setOnClickListener(new SettingsNeedHelpClickListener(this));

        tosText.setOnClickListener(new TermsOpenListener(this));
        privacyPolicyText.setOnClickListener(new PrivacyOpenListener(this));
        logoutText.setOnClickListener(new LogoutClickListener(this));

        messagesToggle = (ToggleButton) this.findViewById(R.id.settingsMessagesTB);
        eventsToggle = (ToggleButton) this.findViewById(R.id.settingsEventsTB);
        groupsToggle = (ToggleButton) this.findViewById(R.id.settingsGroupsTB);

        // Each value must be non-null here, since equals is called on it below.
        String _messages = Mirinex.getString(context, "settings_messages");
        String _events = Mirinex.getString(context, "settings_events");
        String _groups = Mirinex.getString(context, "settings_groups");

        // Only the exact string "false" disables an option. "true", "False" or any other value
        // leaves it enabled.
        if(_messages.equals("false")) messagesEnabled = false;
        else messagesEnabled = true;

        if(_events.equals("false")) eventsEnabled = false;
        else eventsEnabled = true;

        if(_groups.equals("false")) groupsEnabled = false;
        else groupsEnabled = true;

        // Only the on state is applied here; a disabled option leaves its toggle as the layout
        // created it.
        if(messagesEnabled) messagesToggle.setToggleOn();
        if(eventsEnabled) eventsToggle.setToggleOn();
        if(groupsEnabled) groupsToggle.setToggleOn();
        messagesToggle.setOnToggleChanged(new SettingsMessagesToggle(this));
        eventsToggle.setOnToggleChanged(new SettingsEventsToggle(this));
        groupsToggle.setOnToggleChanged(new SettingsGroupsToggle(this));
    }

  @Override
  public void onBackPressed() {
        // Without a change, no request is made and the screen simply closes.
        if(settingsChanged) {
      JSONObject settings = new JSONObject();
      // Each key has its own try, so a failure on one put still lets the other two be attempted.
      try { settings.put("messages", messagesEnabled); } catch(JSONException j) { new StringBuilder("Exception "+j.getMessage()); Mirinex.doNothing(); }
      try { settings.put("events", eventsEnabled); } catch(JSONException j) { new StringBuilder("Exception "+j.getMessage()); Mirinex.doNothing(); }
      try { settings.put("groups", groupsEnabled); } catch(JSONException j) { new StringBuilder("Exception "+j.getMessage()); Mirinex.doNothing(); }
      
      // The URL ends in the stored user ID. For example, an apiUrl of ".../api/" and a userID of
      // "42" give ".../api/settings/42".
      String url = Mirinex.apiUrl + "settings/" + Mirinex.getString(context, "userID");
      // SettingsResponseListener and SettingsErrorListener receive the reply; this method does not
      // wait for it.
      SettingsRequest settingsReq = new SettingsRequest(this, Request.Method.PUT, url, settings, new SettingsResponseListener(this), new SettingsErrorListener(this));
      // The request is queued under the tag "json_obj_req" on the queue from
      // Mirinex.getInstance(), and the activity then closes right away.
      Mirinex.getInstance().addToRequestQueue(settingsReq, "json_obj_req");
    }

    // The transition must follow the finish that super.onBackPressed starts, so that the two slide
    // animations replace the default one.
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }

}

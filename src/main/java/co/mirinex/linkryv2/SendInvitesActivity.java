/*
 * Screen that receives the chosen invite emails and shows a message field with a send button.
 * onCreate connects the back and title taps to listeners, applies the body and icon fonts, reads
 * the email list from the intent, and then attaches SendEmailInvitesClickListener to the send
 * button.
 */
package co.mirinex.linkryv2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.tools.FontLoader;

import java.util.ArrayList;

public class SendInvitesActivity extends Activity{
    Context context;
    /**
     * Read in onCreate before the send button's listener is attached.
     */
    ArrayList emails;
    TextView messageView;
    ProgressDialog progressDialog;

    private TextView backButton,titleView,sendButton;
    /**
     * These are static, so each onCreate overwrites fonts that all instances share.
     */
    private static Typeface iconFont,bodyFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invites);
        context=this;
        backButton=(TextView)findViewById(R.id.settingsBackButton);
        backButton.setOnClickListener(new SendInvitesBackListener(this));
        titleView=(TextView)findViewById(R.id.settingsTitle);
        titleView.setOnClickListener(new FinishClickListener(this));
        sendButton=(TextView)findViewById(R.id.sendButton);
        messageView=(TextView)findViewById(R.id.textToSend);
        bodyFont=FontLoader.loadFont(this, "Exo-Light");
        iconFont=FontLoader.loadFont(this,"fontawesome-webfont");
        backButton.setTypeface(iconFont);
        titleView.setTypeface(bodyFont);
        sendButton.setTypeface(bodyFont);
        messageView.setTypeface(bodyFont);
        // Uses the "emails" key set by InvitesNextClickListener. This is null if the screen was
        // started without that extra.
        emails = getIntent().getStringArrayListExtra("emails");
        sendButton.setOnClickListener(new SendEmailInvitesClickListener(this));
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Plays the reverse of the slide_in/slide_out pair used when this screen opened from the
        // invites list.
        overridePendingTransition(R.anim.slide_in_r,R.anim.slide_out_r);
    }
}

/*
 * Launch screen that waits two seconds and then opens MainActivity or SignInActivity based on
 * saved preferences, and finishes itself afterwards. The timing comes from a delayed message to
 * SplashHandler, which is built with this activity, and onDestroy removes that message.
 */
package co.mirinex.linkryv2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import co.mirinex.R;

public class SplashScreen extends Activity {
    @SuppressLint("HandlerLeak")
    private final Handler handler = new SplashHandler(this);

    // Signed-in users with a token go to the main screen, everyone else to sign-in
    void openNextScreen() {
        Mirinex.doNothing();
        // Both preferences must equal the string "true"; a missing value or any other value sends
        // the user to sign-in.
        if (Mirinex.getPreference(this, "connected") != null && Mirinex.getPreference(this, "connected").equals("true")
                && Mirinex.getPreference(this, "hasToken") != null && Mirinex.getPreference(this, "hasToken").equals("true")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // finish removes the splash screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        // Message code 1234 is posted after 2000 ms, and onDestroy removes the same code.
        handler.sendEmptyMessageDelayed(1234,2000);
    }
    @Override
    protected void onDestroy() {
        handler.removeMessages(1234);
        super.onDestroy();
    }
}

/*
 * Handles messages on the looper of the thread that created it: code 1234 calls openNextScreen on
 * the splash screen, and any other code is ignored.
 */
package co.mirinex.linkryv2;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
    private SplashScreen screen;

    SplashHandler(SplashScreen screen) {
        super();
        this.screen = screen;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1234: {
                this.screen.openNextScreen();
                break;
            }
        }
    }
}

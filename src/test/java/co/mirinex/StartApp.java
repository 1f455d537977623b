package co.mirinex;

import android.app.Activity;
import co.mirinex.stubserver.StubServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app under Robolectric as a phone would, with the stub
 * server running, follows the splash to the next screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            Activity screen = AppDriver.launch();
            AppDriver.idleUntil(() -> false, 1000);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppDriver.visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            if (screen instanceof co.mirinex.linkryv2.SignInActivity) {
                // A new install: sign in on the Facebook stand-in as the seed's user Ana, then confirm
                // the two pages of the profile form the sign-up opens; it leads to the main screen.
                com.facebook.Session.setTestAccount(new org.json.JSONObject("{id:'100000000000001',first_name:'Ana',last_name:'Ferreira'}"));
                AppDriver.routeGraphToServer();
                screen.findViewById(co.mirinex.R.id.signInFacebookButton).performClick();
                Activity form = AppDriver.next(screen, 20000);
                System.out.println("Signed in with Facebook, then: " + form.getClass().getName());
                form.findViewById(co.mirinex.R.id.fillProfileNext).performClick();
                AppDriver.idleUntil(() -> false, 500);
                form.findViewById(co.mirinex.R.id.fillProfileNext).performClick();
                screen = AppDriver.next(form, 20000);
                AppDriver.idleUntil(() -> false, 1000);
                System.out.println("Screen: " + screen.getClass().getName());
                for (String text : AppDriver.visibleTexts(screen.getWindow().getDecorView())) {
                    System.out.println("  " + text);
                }
            }
        } finally {
            server.stop();
        }
    }
}

/*
 * Robolectric tests of the Contact screen. Tapping the report-issue text must start a chooser that
 * wraps an email send intent. Its body lists device model, platform, Android release and app
 * version. Both the title-right control and the back button must finish the screen. setUp starts
 * the stub server and stores a signed-in user u1, so AppDriver.launch lands on the main screen
 * with its menu; tearDown stops that server after each test. ShadowBuild and the shadow package
 * manager fix the device and version details, so the body can be compared character by character.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        Mirinex.saveString(app, "connected", "true");
        Mirinex.saveString(app, "hasToken", "true");
        Mirinex.saveString(app, "userID", "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the report text and checks that the started intent is a chooser. It then unwraps the
     * intent held in EXTRA_INTENT, so callers can assert on the email itself rather than on the
     * chooser.
     */
    private static Intent report(Contact contact) {
        contact.findViewById(R.id.contactReportIssueTV).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void menuEntryOpensContactAndAnIssueIsReportedByEmail() {
        // Manufacturer and model are pinned so the "Model:" line is predictable. The Android line
        // takes Build.VERSION.RELEASE from the running SDK, and App Version stays 1.0.0 because
        // this test does not override the package version.
        ShadowBuild.setManufacturer("Fairphone");
        ShadowBuild.setModel("FP5");
        Activity main = AppDriver.launch();
        main.findViewById(R.id.menuContact).performClick();
        // Under Robolectric the menu click only records the started intent; AppDriver.open builds
        // the Contact activity from it, and the cast fails if another screen was started.
        Contact contact = (Contact) AppDriver.open(shadowOf(main).getNextStartedActivity());
        Intent mail = report(contact);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Report an issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Model: Fairphone FP5\nPlatform: Android\nAndroid Version: " + Build.VERSION.RELEASE + "\nApp Version: 1.0.0",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        contact.findViewById(R.id.settingsTitleRight).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void reportNamesTheInstalledVersionAndTheModelOnceAndBackCloses() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        // Here the model already begins with the lowercase manufacturer name. The expected first
        // line carries that name once, with a capital first letter.
        ShadowBuild.setModel("samsung SM-G900F");
        // Overriding versionName through the shadow package manager shows that the body reads the
        // installed version: 2.4.1 replaces the 1.0.0 seen in the other test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.4.1";
        Contact contact = Robolectric.buildActivity(Contact.class, new Intent(app, Contact.class)).setup().get();
        String body = report(contact).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Model: Samsung SM-G900F\n"));
        assertTrue(body, body.endsWith("\nApp Version: 2.4.1"));
        contact.findViewById(R.id.settingsBackButton).performClick();
        assertTrue(contact.isFinishing());
    }
}

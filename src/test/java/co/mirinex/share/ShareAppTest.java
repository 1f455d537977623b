/*
 * Robolectric tests tap the share buttons on the main screen's last, show-more page and check what
 * each one sends. That is a Facebook feed story or native share dialog, a Google+ send intent, a
 * Twitter app intent or OAuth tweets, and a LinkedIn send intent. Before each test the
 * MainActivity statics and the Facebook and Twitter client test state are cleared. A stub server
 * then starts, u1's main screen is launched with cards, and the pager is moved to its last page,
 * whose view the tests click on. Teardown turns activity checking back off and closes the socket,
 * statics and server.
 */
package co.mirinex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.MainScreenTest;
import co.mirinex.stubserver.StubServer;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import java.util.List;
import lib.twitter.oauth.client.TwitterAuthorizer;
import lib.twitter.oauth.client.TwitterHttpClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app from the last card ("show more"): Facebook, Google+, Twitter and LinkedIn. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
    /**
     * Every service except LinkedIn gets this text with a hashtag appended. LinkedIn gets it
     * unchanged.
     */
    private static final String SHARE_TEXT = "I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app";

    private StubServer server;
    private MainActivity main;
    /**
     * Root view of the show-more page, taken once in setup and reused for every tap.
     */
    private View more;

    @Before
    public void openTheLastCard() throws Exception {
        MainScreenTest.resetStatics();
        Session.setActiveSession(null);
        Session.setTestAccount(null);
        WebDialog.clearPostedFeeds();
        FacebookDialog.clearPresentedShares();
        TwitterAuthorizer.setTestAccessToken(null, null);
        TwitterHttpClient.clearRequests();
        server = AppDriver.startServer();
        main = MainScreenTest.mainWithCards("u1");
        more = NearbyCardsTest.lastPage(main);
    }

    @After
    public void tearDown() {
        // A test may turn activity checking on. Turning it off here keeps that setting from
        // reaching later tests in the sandbox.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        MainScreenTest.closeSocket();
        MainScreenTest.resetStatics(); // the next test class runs in the same sandbox
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookWithoutItsAppSignsInAndPostsTheStoryToTheFeed() throws Exception {
        // With a test account set, the sign-in succeeds and the tap posts to the feed. The idle
        // call below runs the posted work before the checks.
        Session.setTestAccount(new JSONObject().put("id", "100000000000001").put("first_name", "Ana").put("last_name", "Ferreira"));
        more.findViewById(R.id.showMoreFacebook).performClick();
        idle();
        List<Bundle> feeds = WebDialog.getPostedFeeds();
        assertEquals(1, feeds.size());
        assertEquals(SHARE_TEXT + " #Netmesh", feeds.get(0).getString("description"));
        assertEquals("Posted successfully !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignInRefusedPostsNothingAndItsInstalledAppsShareDialogReportsThePostOrTheCancel() {
        // With no test account the sign-in is refused, so nothing is posted and no toast appears.
        more.findViewById(R.id.showMoreFacebook).performClick();
        idle();
        assertTrue(WebDialog.getPostedFeeds().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = FacebookDialog.FACEBOOK_PACKAGE;
        facebook.activityInfo.name = "com.facebook.katana.ProxyAuth";
        // Registering the platform intent for the Facebook package makes the following taps
        // present the native share dialog instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(FacebookDialog.ACTION_PLATFORM).setPackage(FacebookDialog.FACEBOOK_PACKAGE), facebook);
        more.findViewById(R.id.showMoreFacebook).performClick();
        assertEquals(SHARE_TEXT + " #Netmesh", FacebookDialog.getPresentedShares().get(0).getString("description"));
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookDialog.ACTION_PLATFORM, dialog.getAction());
        // A result with the "post" gesture shows the success toast.
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(FacebookDialog.EXTRA_COMPLETION_GESTURE, "post"));
        assertEquals("Posted successfully !", ShadowToast.getTextOfLatestToast());
        more.findViewById(R.id.showMoreFacebook).performClick(); // backed out: the result has no gesture
        // A cancelled result with no gesture shows the cancelled toast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertEquals("Publish cancelled !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlusGetsTheShareText() {
        more.findViewById(R.id.showMoreGooglePlus).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.google.android.apps.plus", share.getPackage());
        assertEquals(SHARE_TEXT + " #Netmesh", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterOpensTheTwitterAppWithTheShareText() {
        more.findViewById(R.id.showMoreTwitter).performClick();
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals("twitter://post?message=" + android.net.Uri.encode(SHARE_TEXT + " #Netmesh"), tweet.getDataString());
    }

    @Test
    public void twitterWithoutItsAppSignsInThroughOAuthAndTweetsTheShareText() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app answers twitter://
        TwitterAuthorizer.setTestAccessToken("tok", "secret");
        // The first tap signs in with the set token, checks credentials, then posts the update.
        more.findViewById(R.id.showMoreTwitter).performClick();
        idle();
        List<TwitterHttpClient.SentRequest> sent = TwitterHttpClient.getRequests();
        assertEquals(TwitterHttpClient.VERIFY_CREDENTIALS_URL, sent.get(0).getUrl());
        assertEquals("https://api.twitter.com/1.1/statuses/update.json", sent.get(1).getUrl());
        assertEquals(SHARE_TEXT + " #Netmesh", sent.get(1).getParam("status"));

        // signed in from now on: the next share tweets at once
        TwitterHttpClient.clearRequests();
        more.findViewById(R.id.showMoreTwitter).performClick();
        idle();
        // Once signed in, a tap sends a single request, the update alone.
        assertEquals(1, TwitterHttpClient.getRequests().size());
        assertEquals(SHARE_TEXT + " #Netmesh", TwitterHttpClient.getRequests().get(0).getParam("status"));
    }

    @Test
    public void linkedInGoesToItsAppOrSaysItIsMissing() {
        // With nothing registered for a text/plain send, the tap shows a toast and starts no
        // activity.
        more.findViewById(R.id.showMoreLinkedIn).performClick();
        assertEquals("LinkedIn app not insatlled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo linkedIn = new ResolveInfo();
        linkedIn.activityInfo = new ActivityInfo();
        linkedIn.activityInfo.packageName = "com.linkedin.android";
        linkedIn.activityInfo.name = "com.linkedin.android.Share";
        // The resolve info is registered for a send intent that already carries the text. The next
        // tap then starts an intent aimed at the LinkedIn package.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, SHARE_TEXT), linkedIn);
        more.findViewById(R.id.showMoreLinkedIn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.linkedin.android", share.getPackage());
        assertEquals(SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

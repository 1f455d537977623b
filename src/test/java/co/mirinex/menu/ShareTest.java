/*
 * Robolectric tests drive the Share activity, opened directly or from the main screen's menu, and
 * check what its Facebook, Google+, Twitter, LinkedIn and back buttons do. Before and after every
 * test, the static test state of the Facebook session and dialogs and of the Twitter authorizer
 * and HTTP client is cleared, so accounts, posts or requests from one test cannot reach the next.
 * Each test builds the activity and clicks a button. It then checks the started intents, the
 * delivered results, the recorded posts or requests and the latest toast.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.stubserver.StubServer;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import java.util.List;
import lib.twitter.oauth.client.TwitterAuthorizer;
import lib.twitter.oauth.client.TwitterHttpClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Expected start of the share text. The Twitter checks append a hashtag to it, while the
     * Google+ check matches only this prefix.
     */
    private static final String TEXT = "I'm using ExampleApp to expand my professional network. I think you should try it too: http://company.example/app";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before the stub server starts, so state left by another test class in the same
        // sandbox cannot affect this one.
        resetStandIns();
        server = AppDriver.startServer();
        // These three strings are saved before any activity is built, so they are already present
        // when an activity is created.
        Mirinex.saveString(app, "connected", "true");
        Mirinex.saveString(app, "hasToken", "true");
        Mirinex.saveString(app, "userID", "u1");
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing again gives the next test the same starting state,
        // whatever this test left behind.
        server.stop();
        resetStandIns();
    }

    private static void resetStandIns() {
        Session.setActiveSession(null);
        Session.setTestAccount(null);
        WebDialog.clearPostedFeeds();
        FacebookDialog.clearPresentedShares();
        TwitterAuthorizer.setTestAccessToken(null, null);
        TwitterHttpClient.clearRequests();
    }

    private Share openShare() {
        // The static analytics instance is set before setup() runs the activity through create,
        // start and resume, so it is in place during those callbacks.
        MainActivity.mixpanel = MixpanelAPI.getInstance(app, "test");
        return Robolectric.buildActivity(Share.class, new Intent(app, Share.class)).setup().get();
    }

    private void install(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".ShareActivity";
        // Registers the info only for an intent equal to the one given. Package-manager lookups
        // for that intent then resolve to pkg, while other intents stay unresolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static JSONObject ana() throws Exception {
        // Test Facebook account used by the sign-in. Its id is the value that the posted story's
        // "from" field must carry.
        return new JSONObject().put("id", "100000000000001").put("first_name", "Ana").put("last_name", "Ferreira");
    }

    @Test
    public void menuEntryOpensShareAndTheFacebookFeedStoryIsPosted() throws Exception {
        Session.setTestAccount(ana());
        Activity main = AppDriver.launch();
        main.findViewById(R.id.menuShare).performClick();
        // Clicking the menu entry only records a started intent. AppDriver.open builds the
        // activity from it, so the test works with the real Share instance.
        Share share = (Share) AppDriver.open(shadowOf(main).getNextStartedActivity());
        share.findViewById(R.id.shareFacebook).performClick();
        // Waits up to 5000 ms for the success toast, because the feed post completes after the
        // click returns.
        assertTrue(AppDriver.idleUntil(() -> "Posted successfully !".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Bundle story = WebDialog.getPostedFeeds().get(0);
        assertEquals("100000000000001", story.getString("from"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.nodemeet", story.getString("link"));
    }

    @Test
    public void feedLoginFailureShowsNothingAndTheNextTapLogsInAnew() throws Exception {
        Share share = openShare();
        share.findViewById(R.id.shareFacebook).performClick();
        // The condition is always false, so this simply runs the looper for 300 ms and lets the
        // failed sign-in settle.
        AppDriver.idleUntil(() -> false, 300);
        // With no test account the sign-in fails: the session ends closed and no toast is shown.
        // After an account is set, the next tap signs in again and posts one story.
        assertTrue(Session.getActiveSession().isClosed());
        assertNull(ShadowToast.getTextOfLatestToast());
        Session.setTestAccount(ana());
        share.findViewById(R.id.shareFacebook).performClick();
        assertTrue(AppDriver.idleUntil(() -> WebDialog.getPostedFeeds().size() == 1, 5000));
        assertEquals("Posted successfully !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookAppShowsTheShareDialogAndItsOutcomeIsToasted() {
        // Making the Facebook platform intent resolvable sends taps through the native share
        // dialog instead of the web feed.
        install(new Intent(FacebookDialog.ACTION_PLATFORM).setPackage(FacebookDialog.FACEBOOK_PACKAGE), FacebookDialog.FACEBOOK_PACKAGE);
        Share share = openShare();
        // Each pass taps again, answers the started dialog with a gesture and checks the toast.
        // "post" gives the success text and "cancel" the cancelled text.
        for (String gesture : new String[] {"post", "cancel"}) {
            share.findViewById(R.id.shareFacebook).performClick();
            IntentForResult dialog = shadowOf(share).getNextStartedActivityForResult();
            assertEquals(FacebookDialog.FACEBOOK_PACKAGE, dialog.intent.getPackage());
            shadowOf(share).receiveResult(dialog.intent, Activity.RESULT_OK,
                    new Intent().putExtra(FacebookDialog.EXTRA_COMPLETION_GESTURE, gesture));
            assertEquals(gesture.equals("post") ? "Posted successfully !" : "Publish cancelled !", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.example.nodemeet",
                FacebookDialog.getPresentedShares().get(0).getString("link"));
        // No feed story was posted, because both taps went through the app's dialog.
        assertEquals(0, WebDialog.getPostedFeeds().size());
    }

    @Test
    public void googlePlusSharesThroughThePlusAppAndItsReplyIsTakenBack() {
        Share share = openShare();
        share.findViewById(R.id.shareGooglePlus).performClick();
        IntentForResult plus = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, plus.intent.getAction());
        assertEquals("com.google.android.apps.plus", plus.intent.getPackage());
        assertTrue(plus.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(TEXT));
        // An OK reply from Google+ is taken by the activity without finishing it.
        shadowOf(share).receiveResult(plus.intent, Activity.RESULT_OK, new Intent());
        assertFalse(share.isFinishing());
    }

    @Test
    public void twitterUsesTheAppElseSignsInAndPostsTheShareText() throws Exception {
        Share share = openShare();
        share.findViewById(R.id.shareTwitter).performClick();
        Uri post = shadowOf(share).getNextStartedActivity().getData();
        assertEquals("twitter://post", post.getScheme() + "://" + post.getHost());
        assertEquals(TEXT + " #exampleapp", post.getQueryParameter("message"));

        // With checking on, an intent that no app answers fails to start, which forces the sign-in
        // path with the token set below.
        shadowOf(app).checkActivities(true);
        TwitterAuthorizer.setTestAccessToken("token-ana", "secret-ana");
        share.findViewById(R.id.shareTwitter).performClick();
        // The first signed-in tap sends two requests, a credentials check and then the tweet. The
        // second tap adds only one, so the check is not repeated once signed in.
        assertTrue(AppDriver.idleUntil(() -> TwitterHttpClient.getRequests().size() == 2, 5000));
        share.findViewById(R.id.shareTwitter).performClick();
        assertTrue(AppDriver.idleUntil(() -> TwitterHttpClient.getRequests().size() == 3, 5000));
        List<TwitterHttpClient.SentRequest> sent = TwitterHttpClient.getRequests();
        assertEquals(TwitterHttpClient.VERIFY_CREDENTIALS_URL, sent.get(0).getUrl());
        for (TwitterHttpClient.SentRequest tweet : sent.subList(1, 3)) {
            assertEquals("https://api.twitter.com/1.1/statuses/update.json", tweet.getUrl());
            assertEquals(TEXT + " #exampleapp", tweet.getParam("status"));
            assertEquals("token-ana", tweet.getAccessToken());
        }
        // The latest dialog is no longer showing once the tweets have been sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkedInSharesOnlyThroughItsApp() {
        Share share = openShare();
        share.findViewById(R.id.shareLinkedIn).performClick();
        // With no resolvable text/plain send target, the tap only shows a toast and starts
        // nothing.
        assertEquals("LinkedIn app not insatlled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
        install(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.linkedin.android");
        share.findViewById(R.id.shareLinkedIn).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.linkedin.android", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm using"));
        // The back button finishes the activity.
        share.findViewById(R.id.shareBackButton).performClick();
        assertTrue(share.isFinishing());
    }
}

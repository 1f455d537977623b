package co.mirinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import co.mirinex.linkryv2.SplashScreen;
import co.mirinex.stubserver.StubServer;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** Drives the app under Robolectric as a phone would: the stub server, the splash, the main looper. */
public final class AppDriver {
    private AppDriver() {
    }

    /** The stub backend on the ports of the URL settings, with the seed under stubs/server. */
    public static StubServer startServer() throws Exception {
        return StubServer.start(Paths.get("stubs/server/seed.json"), 8765, 8766);
    }

    /** Runs the main looper until the condition holds (replies from the server arrive there). */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the launcher screen, lets its 2 s pass and opens the screen it asks for. */
    public static Activity launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return open(next);
    }

    /** Opens the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Launches the app for a signed-in user (prefs connected, hasToken, userID): the main screen. */
    public static Activity launchSignedIn(String userId) {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        co.mirinex.linkryv2.Mirinex.saveString(context, "connected", "true");
        co.mirinex.linkryv2.Mirinex.saveString(context, "hasToken", "true");
        co.mirinex.linkryv2.Mirinex.saveString(context, "userID", userId);
        return launch();
    }

    /**
     * Runs the main looper, letting the app's own delays pass in 100 ms steps, until the activity
     * starts another one, and opens that one.
     */
    public static Activity next(Activity from, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Sends the app's Facebook Graph calls (https://graph.facebook.com/, which this machine can't
     * reach) to the stub server's /graph/: the app's request queue is replaced by one whose stack
     * rewrites those URLs. Call it after the Application is created.
     */
    public static void routeGraphToServer() throws ReflectiveOperationException {
        co.mirinex.linkryv2.Mirinex app = co.mirinex.linkryv2.Mirinex.getInstance();
        java.lang.reflect.Field queue = co.mirinex.linkryv2.Mirinex.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(app) != null) {
            ((com.android.volley.RequestQueue) queue.get(app)).stop();
        }
        queue.set(app, com.android.volley.toolbox.Volley.newRequestQueue(app, new com.android.volley.toolbox.HurlStack(
                url -> url.replace("https://graph.facebook.com/", "http://localhost:8765/graph/"))));
    }

    /**
     * Plays a web view's part for a page the app shows in it: fetches the URL from the server,
     * follows its redirects, then tells the view's WebViewClient that the last page started and
     * finished. Returns that page's URL.
     */
    public static String browse(android.webkit.WebView view, String url) throws java.io.IOException {
        for (int hops = 0; hops < 10; hops++) {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (status / 100 != 3 || location == null) {
                break;
            }
            url = new java.net.URL(new java.net.URL(url), location).toString();
        }
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        return url;
    }

    /** A second chat user: a socket.io client registered as userId, whose received messages go to the queue. */
    public static com.github.nkzawa.socketio.client.Socket chatClient(String userId, java.util.Queue<Object> received) throws Exception {
        com.github.nkzawa.socketio.client.IO.Options options = new com.github.nkzawa.socketio.client.IO.Options();
        options.forceNew = true; // else it would share the app's own socket
        com.github.nkzawa.socketio.client.Socket socket = com.github.nkzawa.socketio.client.IO.socket("http://localhost:8766", options);
        socket.on("chat message", args -> received.add(args[0]));
        socket.emit("id", userId);
        socket.connect();
        if (!idleUntil(socket::connected, 15000)) {
            throw new IllegalStateException("chat socket did not connect");
        }
        return socket;
    }
}

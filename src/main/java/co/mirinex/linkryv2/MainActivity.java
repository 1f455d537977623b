/*
 * Runs the main screen: an icon tab bar, a left sliding menu and a ViewPager of user cards, along
 * with the requests that feed them. onCreate reads the stored user ID and builds the UI. It then
 * opens a socket.io connection for chat and queues profile, location, events-code, version and
 * settings requests, and handles the launching intent and the share prompt. Card state lives in
 * static fields (currentFragment, nearbyUsers, pageOffset and SwipePagerAdapter.pageCount), so the
 * static refreshNearby, advancePage and showEmptyPage can swap pages from listeners. Those methods
 * use context and pagerAdapter, which only onCreate sets, so onCreate must run first.
 */
package co.mirinex.linkryv2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.R;
import co.mirinex.autocomplete.AutocompleteDatabase;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.fragments.ShortCardEmptyFragment;
import co.mirinex.share.ShortCardFragment;
import co.mirinex.fragments.ShortCardLoadingFragment;
import co.mirinex.menu.Contact;
import co.mirinex.menu.Events;
import co.mirinex.menu.Favorites;
import co.mirinex.menu.MyProfile;
import co.mirinex.menu.Settings;
import co.mirinex.menu.Share;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.LocationHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.net.URISyntaxException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so setupMenu can register it on every menu label and
 * icon, and onClick tells them apart by view ID.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    // -- DECLARE PUBLIC VARIABLES --
    public static TextView notifTextView;
    public static ViewPager viewPager;
    /**
     * Read from the "userID" preference in onCreate, so it holds the text "null" when no ID is
     * stored. It is used for the socket "id" event, the Mixpanel identity, the profile URL and the
     * menu picture URL.
     */
    public static String userId;
    public static ImageView menuUserPicture;
    public static AutocompleteDatabase autocompleteDatabase;
    /**
     * onResume reads this flag when no nearby users are held: false shows the loading page, true
     * shows the empty page.
     */
    public static boolean inEventsMode;
    /**
     * Sent as the "call" parameter of the nearby request. onCreate sets it back to 0, and
     * advancePage raises it by one for each further batch.
     */
    public static int pageOffset = 0;
    /**
     * Built in onCreate from the c_url string resource; onDestroy disconnects it.
     */
    public static Socket socket = null;
    public static boolean eventsLoaded = false;
    /**
     * loadEventsCode sets this to true when the stored user JSON has an events_code, and to false
     * when it does not.
     */
    public static boolean eventsAvailable = true;
    SlidingMenu slidingMenu;
    Activity activity;
    /**
     * The card page the pager should now show: a loading page, a ShortCardFragment for the first
     * nearby user, or the empty page. onCreate, onResume, refreshNearby, advancePage and
     * showEmptyPage each replace it.
     */
    static Fragment currentFragment;
    /**
     * This activity, stored statically in onCreate so the static request and pager methods can
     * read preferences and request a location.
     */
    static Context context;
    /**
     * One text entry per nearby user. loadNearbyUsers replaces it with an empty list before each
     * request, and refreshNearby shows entry 0 and sizes the pager from it.
     */
    static ArrayList<String> nearbyUsers;
    public static DatabaseHelper databaseHelper;
    public static MixpanelAPI mixpanel;
    private static android.support.v4.app.FragmentStatePagerAdapter pagerAdapter;
    /**
     * Replaced in onCreate by the key_mixpanel string before the Mixpanel instance is fetched with
     * it.
     */
    private static String mixpanelToken = "";
    private Typeface textTypeface;
    private Typeface iconTypeface;
    private TextView discussionTab;
    private TextView eventsTab, filtersTab, drawerTab;

    /**
     * Replaced in onCreate by the installed package's versionName; it keeps this default only if
     * the package lookup fails.
     */
    String appVersion = "1.0.0";

    /**
     * Sent to Mixpanel as the count of the "Swipes" event in onDestroy.
     */
    static int swipeCount = 0;

    // Parses the text with the given pattern; null text gives a null date
    static Date parseDate(String value, String pattern) {
        Date date;
        if (value == null) {
            date = null;
        } else {
            ParsePosition position = new ParsePosition(0);
            // parse with a ParsePosition returns null instead of throwing when the text does not
            // match, so unreadable text also gives null. The formatter uses the device's default
            // locale.
            date = new SimpleDateFormat(pattern).parse(value, position);
        }
        return date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // context must be set before any Mirinex.getString call below, and before loadPrompt and
        // the static request methods read it.
        context = MainActivity.this;
        activity = this;
        MainActivity.autocompleteDatabase = new AutocompleteDatabase(this);
        MainActivity.userId = Mirinex.getString(context, "userID");

        MainActivity.databaseHelper = new DatabaseHelper(this);

        // Both user ID fields get the same stored value; the settings URL at the end of onCreate
        // is built from this one.
        Mirinex.userId = Mirinex.getString(context, "userID");

        currentFragment = ShortCardLoadingFragment.newInstance();

        // Starts empty so that onResume, which checks its size, always finds a list, even before
        // the first nearby response arrives.
        MainActivity.nearbyUsers = new ArrayList();
        // The offset is static, so it is reset here or a new activity would continue from an
        // earlier instance's page.
        MainActivity.pageOffset = 0;

        mixpanelToken = getResources().getString(R.string.key_mixpanel);

        // Disable events mode by default
        MainActivity.inEventsMode = false;

        textTypeface = FontLoader.loadFont(this, "Exo-Light");
        iconTypeface = FontLoader.loadFont(this, "fontawesome-webfont");
        // -- LOAD UI VARIABLES --
        discussionTab = (TextView) findViewById(R.id.mainDiscussionTV);
        notifTextView = (TextView) findViewById(R.id.mainDiscussionNotifTV);
        eventsTab = (TextView) findViewById(R.id.mainEventsTV);
        filtersTab = (TextView) findViewById(R.id.mainFiltersTV);
        drawerTab = (TextView) findViewById(R.id.mainDrawerTV);
        // -- LINK UI VARIABLES AND SET LISTENERS --
        discussionTab.setTypeface(iconTypeface);
        eventsTab.setTypeface(iconTypeface);
        filtersTab.setTypeface(iconTypeface);
        drawerTab.setTypeface(iconTypeface);
        notifTextView.setTypeface(iconTypeface);
        // The tag is set to "closed" before the listener is attached, so it already has a value on
        // the first click.
        drawerTab.setTag("closed");
        drawerTab.setOnClickListener(new MenuToggleClickListener(this));
        eventsTab.setOnClickListener(new EventsNavClickListener(this));
        filtersTab.setOnClickListener(new FiltersNavClickListener(this));
        discussionTab.setOnClickListener(new ConversationsNavClickListener(this));
        // -- SLIDING MENU SETTINGS --
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // In margin touch mode the menu opens only by a swipe from the screen edge, which leaves
        // horizontal swipes in the middle to the ViewPager.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setFadeDegree(0.5f);
        // The behind offset is how much of the content stays visible while the menu is open.
        slidingMenu.setBehindOffset((int) slidingMenu.getContext().getResources().getDimension(R.dimen.slidingmenu_offset));
        slidingMenu.setShadowWidth((int) slidingMenu.getResources().getDimension(R.dimen.slidingmenu_shadow_width));
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        slidingMenu.setBehindScrollScale(0.55f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.component_slidingmenu);

        // Runs after setMenu, so the sliding menu layout is attached when setupMenu looks up its
        // views by ID.
        setupMenu();

        // -- SETUP DISCUSSION PAGE --
        viewPager = (ViewPager) findViewById(R.id.signInVP);
        pagerAdapter = new SwipePagerAdapter(getSupportFragmentManager());
        viewPager.setPageTransformer(false, new CardPageTransformer(this));
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        Mirinex.doNothing();

        // -- ASYNC REQUESTS --
        try {
            socket = IO.socket(getResources().getString(R.string.c_url));
        } catch (URISyntaxException exception) {
            new StringBuilder("Exception: ").append(exception.getMessage());
            Mirinex.doNothing();
        }

        // The stored ID goes out as the "id" event. When no ID is saved, it is the text "null".
        socket.emit("id", MainActivity.userId);
        socket.connect();
        // loadProfile is queued here and again by loadEventsCode when the stored user has no
        // events_code. Nearby users are requested only when an events code is found.
        loadProfile();
        loadPrompt();

        loadEventsCode();

        // Listeners for live chat
        ChatEventListener chatEventListener = new ChatEventListener(this);
        // Incoming "chat message" events go to ChatEventListener, which holds this activity.
        socket.on("chat message", chatEventListener);

        // MixPanel implementation
        mixpanel = MixpanelAPI.getInstance(context, mixpanelToken);
        mixpanel.identify(MainActivity.userId);

        try {
            // A "message" action opens the conversations screen on top of this one. A missing
            // action makes getAction() return null, and the resulting NullPointerException is
            // caught below.
            if (getIntent().getAction().equals("message")) {
                startActivity(new Intent(this, ConversationsActivity.class));
            } else if (getIntent().getAction().contains("event://")) {
                Intent eventIntent = new Intent(this, Events.class);
                int index = getIntent().getAction().indexOf("://") + 3;
                eventIntent.putExtra("id", getIntent().getAction().substring(index));
                startActivity(eventIntent);
            }
        } catch (NullPointerException exception) {
            // the launching intent has no action
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with ID 1 at launch; onResume does the same each time the screen
        // returns.
        notificationManager.cancel(1);

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        // The version check goes out as a GET, and its reply or error is handled by the two
        // update-check listeners.
        String url = Mirinex.apiUrl + "appusers/get-version";

        UpdateTokenRequest updateCheckRequest = new UpdateTokenRequest(MainActivity.this, Request.Method.GET, url, null,
                new UpdateCheckResponseListener(MainActivity.this),
                new UpdateCheckErrorListener(MainActivity.this));

        Mirinex.getInstance().addToRequestQueue(updateCheckRequest, "json_obj_req");

        // A missing key comes back as the text "null", which is what the two checks below compare
        // against.
        String count = Mirinex.getString(context, "sessionsCount");
        String hasBeenShared = Mirinex.getString(context, "hasShared");

        new StringBuilder("Count : ").append(count).append(" hasShared ").append(hasBeenShared);

        Mirinex.doNothing();

        // If count preference is missing, then set it to one
        if (count.equals("null")) {
            Mirinex.saveString(context, "sessionsCount", "1");
        }

        // If hasShared preference is missing, then set it to false
        if (hasBeenShared.equals("null")) {
            Mirinex.saveString(context, "hasShared", "false");
        }

        // Sessions are counted only while the local hasShared value is "false": a stored "2"
        // becomes "3". A stored "4" shows the share dialog and resets the count to "1", so three
        // more sessions pass before it shows again. These checks use the values read before the
        // saves above.
        if (count.equals("4") && hasBeenShared.equals("false")) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setTitleText("Share Mirinex")
                    .setContentText("Would you please take a moment to share Mirinex with your friends ?")
                    .setConfirmText("Sure")
                    .setCancelText("Later")
                    .setConfirmClickListener(new FacebookInviteClickListener(this))
                    .show();

            Mirinex.saveString(context, "sessionsCount", "1");
        } else if (hasBeenShared.equals("false")) {
            int nextCount = Integer.parseInt(count) + 1;
            Mirinex.saveString(context, "sessionsCount", String.valueOf(nextCount));
        }

        // -- Settings -- //
        String settingsUrl = Mirinex.apiUrl + "settings/" + Mirinex.userId;

        SettingsTokenRequest settingsRequest = new SettingsTokenRequest(this, Request.Method.GET, settingsUrl, null,
                new NearbySettingsResponseListener(this),
                new SettingsErrorListener(this));

        Mirinex.getInstance().addToRequestQueue(settingsRequest, "json_obj_req");
    }

    /**
     * Reads events_code from the stored user JSON into Mirinex.eventsCode. On success it requests
     * the first batch of nearby users; otherwise it marks events unavailable and asks the server
     * for the profile again.
     */
    public final void loadEventsCode() {
        JSONObject user;
        try {
            // With no stored user, getString returns the text "null", and new JSONObject("null")
            // throws JSONException, which leads to the catch branch.
            user = new JSONObject(Mirinex.getString(context, "user"));

            Mirinex.eventsCode = user.getString("events_code");
            eventsAvailable = true;

            loadNearbyUsers();
        } catch (JSONException exception) {
            eventsAvailable = false;

            loadProfile();
        }
    }

    // -- OVERRIDE DEFAULT FUNCTIONS --

    @Override
    public void onDestroy() {
        // Disconnects the chat socket before the swipe total is tracked.
        socket.disconnect();

        try {
            mixpanel.track("Swipes", new JSONObject().put("count", swipeCount));
        } catch (JSONException exception) {
            exception.getMessage();
            Mirinex.doNothing();
        }
        // flush sends the queued Mixpanel events now instead of leaving them for a later batch, so
        // the "Swipes" event is not held back when the activity ends.
        MainActivity.mixpanel.flush();

        super.onDestroy();
    }

    private static void loadNearbyUsers() {
        // The list is emptied before the request is sent, so until a reply arrives onResume treats
        // the screen as having no users.
        nearbyUsers = new ArrayList();

        // With pageOffset 2, the query ends in "&call=2". The ID is read from preferences again
        // here, not from the userId field.
        String url = Mirinex.apiUrl + "appusers/nearby?id=" + Mirinex.getString(context, "userID") + "&call=" + pageOffset;
        PlainTokenRequest nearbyUsersRequest = new PlainTokenRequest(Request.Method.GET, url, null,
                new NearbyPeopleResponseListener(),
                new DefaultErrorListener());

        Mirinex.getInstance().addToRequestQueue(nearbyUsersRequest, "json_obj_req");
    }

    public static void loadPrompt() {
        LocationUpdateHandler locationUpdateHandler = new LocationUpdateHandler();
        LocationHelper locationHelper = new LocationHelper();

        // Each call hands LocationHelper a new LocationUpdateHandler. It needs context, so it
        // works only after onCreate has set it.
        locationHelper.requestLocation(context, locationUpdateHandler);
    }
    // -- DEFINE PRIVATE FUNCTIONS --

    private void setupMenu() {
        // Looks up the menu views, applies the text and icon fonts, wires the clicks, then fills
        // in the user's name and picture.
        TextView menuUsername = (TextView) findViewById(R.id.menuUsername);

        TextView menuProfileIcon = (TextView) findViewById(R.id.menuProfileIcon);
        TextView menuProfile = (TextView) findViewById(R.id.menuProfile);

        TextView menuEventsTV = (TextView) findViewById(R.id.menuEvents);
        TextView menuEventsIcon = (TextView) findViewById(R.id.menuEventsIcon);

        TextView menuSettings = (TextView) findViewById(R.id.menuSettings);
        TextView menuSettingsIcon = (TextView) findViewById(R.id.menuSettingsIcon);

        TextView menuShareTV = (TextView) findViewById(R.id.menuShare);
        TextView menuShareIcon = (TextView) findViewById(R.id.menuShareIcon);

        TextView menuContactTV = (TextView) findViewById(R.id.menuContact);
        TextView menuContactIcon = (TextView) findViewById(R.id.menuContactIcon);

        menuUserPicture = (ImageView) findViewById(R.id.menuUserPicture);

        menuUsername.setTypeface(textTypeface);

        menuProfileIcon.setTypeface(iconTypeface);
        menuProfile.setTypeface(textTypeface);
        menuSettings.setTypeface(textTypeface);
        menuSettingsIcon.setTypeface(iconTypeface);
        menuEventsTV.setTypeface(textTypeface);
        menuEventsIcon.setTypeface(iconTypeface);
        menuShareTV.setTypeface(textTypeface);
        menuShareIcon.setTypeface(iconTypeface);
        menuContactTV.setTypeface(textTypeface);
        menuContactIcon.setTypeface(iconTypeface);

        // All ten labels and icons are routed to onClick. The name and picture get no click
        // listener here.
        menuProfileIcon.setOnClickListener(this);
        menuProfile.setOnClickListener(this);
        menuSettings.setOnClickListener(this);
        menuEventsTV.setOnClickListener(this);
        menuContactTV.setOnClickListener(this);
        menuShareTV.setOnClickListener(this);

        menuSettingsIcon.setOnClickListener(this);
        menuEventsIcon.setOnClickListener(this);
        menuContactIcon.setOnClickListener(this);
        menuShareIcon.setOnClickListener(this);
        JSONObject user = null;
        String userName = "";
        try {
            // A user that cannot be parsed leaves user null, and the NullPointerException from
            // user.getString is caught below, so the name stays empty.
            try {
                user = new JSONObject(Mirinex.getString(context, "user"));
            } catch (JSONException exception) {
                // no stored user, the name stays empty
            }
            try {
                userName = user.getString("firstname");
            } catch (JSONException exception) {
                // no first name, still try the last name
            }
            // First name "A" and last name "B" give "A B". A missing first name gives " B". A
            // missing last name throws before this assignment, leaving "A".
            userName = userName + " " + user.getString("lastname");
        } catch (JSONException exception) {
            // keep the name built so far
        } catch (NullPointerException exception) {
            // keep the name built so far
        }
        menuUsername.setText(userName);

        ImageLoader imageLoader = Mirinex.getInstance().getImageLoader();
        // The picture is fetched from infoUrl followed by the user ID and ".jpg", and
        // ImageLoadListener receives the result.
        String url = Mirinex.infoUrl + MainActivity.userId + ".jpg";

        imageLoader.get(url, new ImageLoadListener(this));
    }

    // -- OVERRIDE PUBLIC BUTTON FUNCTIONS --

    @Override
    public void onBackPressed() {
        // Back first closes an open sliding menu; only a second press leaves the activity.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens or closes the sliding menu, and returning true stops further
        // handling of the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            slidingMenu.toggle();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (slidingMenu.isMenuShowing()) slidingMenu.toggle(); // the menu closes behind the screen it opens
        // Each label and its icon open the same screen, with the slide_in/slide_out transition.
        // The events entries open Favorites.
        switch (view.getId()) {
            case R.id.menuProfileIcon:
                Mirinex.doNothing();
                startActivity(new Intent(this, MyProfile.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuProfile:
                Mirinex.doNothing();
                startActivity(new Intent(this, MyProfile.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuEventsIcon:
                Mirinex.doNothing();
                startActivity(new Intent(this, Favorites.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuEvents:
                Mirinex.doNothing();
                startActivity(new Intent(this, Favorites.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuSettingsIcon:
                Mirinex.doNothing();
                startActivity(new Intent(this, Settings.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuSettings:
                Mirinex.doNothing();
                startActivity(new Intent(this, Settings.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuContactIcon:
                Mirinex.doNothing();
                startActivity(new Intent(this, Contact.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuContact:
                Mirinex.doNothing();
                startActivity(new Intent(this, Contact.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuShareIcon:
                Mirinex.doNothing();
                startActivity(new Intent(this, Share.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.menuShare:
                Mirinex.doNothing();
                startActivity(new Intent(this, Share.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                break;
        }
    }

    // -- ASYNC CALLS --

    public static void updateProfile(JSONObject profile) {
        // Sends the given profile as the body of a PUT to appusers/<stored ID>, with
        // UserProfileListener and ErrorLogListener handling the reply. It reads context, so it
        // needs onCreate to have run.
        String url = Mirinex.apiUrl + "appusers/" + Mirinex.getString(context, "userID");
        AuthJsonRequest updateProfileRequest = new AuthJsonRequest(Request.Method.PUT, url, profile,
                new UserProfileListener(), new ErrorLogListener());

        // Adding request to request queue
        Mirinex.getInstance().addToRequestQueue(updateProfileRequest, "json_obj_req");
    }

    public static void refreshNearby() {
        // Needs at least one entry: on an empty list, get(0) throws IndexOutOfBoundsException
        // before the pager is touched.
        String userJson = MainActivity.nearbyUsers.get(0);

        currentFragment = ShortCardFragment.newInstance(userJson);
        // The page count is one more than the number of users: three users give four pages.
        SwipePagerAdapter.pageCount = MainActivity.nearbyUsers.size() + 1;
        try {
            pagerAdapter.notifyDataSetChanged();
        } catch (IllegalStateException exception) {
            // the pages are not refreshed this time
        }
    }

    public static void advancePage() {
        // Each call moves to the next batch: the offset rises by one, the pager drops to a single
        // loading page, and a new nearby request goes out with the new offset.
        ++MainActivity.pageOffset;

        currentFragment = ShortCardLoadingFragment.newInstance();

        loadNearbyUsers();

        SwipePagerAdapter.pageCount = 1;
        // notifyDataSetChanged makes the ViewPager ask its adapter again for the page count and
        // pages set just above.
        pagerAdapter.notifyDataSetChanged();
    }

    public static void showEmptyPage() {
        // Collapses the pager to a single empty-state page.
        currentFragment = ShortCardEmptyFragment.newInstance();
        SwipePagerAdapter.pageCount = 1;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

        // Only an empty user list changes the page; a non-empty list keeps whatever cards are
        // showing.
        if (MainActivity.nearbyUsers.size() == 0) {
            if (!inEventsMode) {
                currentFragment = ShortCardLoadingFragment.newInstance();
                SwipePagerAdapter.pageCount = 1;
                pagerAdapter.notifyDataSetChanged();
            } else {
                showEmptyPage();
            }
        }

        // The flag is cleared after finish() so that a later MainActivity is not closed by the
        // same request.
        if (Mirinex.finishRequested) {
            finish();
            Mirinex.finishRequested = false;
        }
    }

    /**
     * Returns true for a null user. Otherwise it checks all 15 fields, without stopping early, and
     * returns false if any is missing or, for the 13 text fields, equals "". getJSONArray throws
     * JSONException when experience or education is present but not an array, and that exception
     * reaches the caller.
     */
    public static boolean isProfileComplete(JSONObject userObject) throws JSONException {
        boolean returnValue = true;

        if (userObject != null) {
            if (!userObject.has("firstname") || userObject.getString("firstname").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("lastname") || userObject.getString("lastname").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("blurb") || userObject.getString("blurb").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("gender") || userObject.getString("gender").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("DOB") || userObject.getString("DOB").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("what_describes_dep") || userObject.getString("what_describes_dep").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("years_of_experience") || userObject.getString("years_of_experience").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("industry") || userObject.getString("industry").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("interests") || userObject.getString("interests").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("city") || userObject.getString("city").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("country") || userObject.getString("country").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("email") || userObject.getString("email").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("phone_number") || userObject.getString("phone_number").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("experience") || userObject.getJSONArray("experience").equals("")) {
                returnValue = false;
            }

            if (!userObject.has("education") || userObject.getJSONArray("education").equals("")) {
                returnValue = false;
            }
        }

        return returnValue;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the most recent task, so only the top task is
        // compared.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

        // An empty task list also counts as foreground.
        return tasks.isEmpty() || tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    private void loadProfile() {
        // Uses the userId field set in onCreate, so a missing stored ID puts the text "null" into
        // the URL.
        String url = Mirinex.apiUrl + "appusers/" + userId;

        UserTokenRequest userDataRequest = new UserTokenRequest(MainActivity.this, Request.Method.GET, url, null,
                new UserResponseListener(this),
                new UserErrorListener(this));

        Mirinex.getInstance().addToRequestQueue(userDataRequest, "json_obj_req");
    }
}

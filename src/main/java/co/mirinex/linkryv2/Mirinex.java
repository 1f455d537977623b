/*
 * Application class that starts crash reporting, holds the server URLs and shared flags in static
 * fields, and offers preference helpers plus one Volley request queue for the app. onCreate fills
 * the URL fields from string resources, and Android runs it before any activity, so activities see
 * the filled values. The request queue and image loader are created on first use and then reused.
 * getInstance returns the object stored in onCreate, so it is null before then.
 */
package co.mirinex.linkryv2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import co.mirinex.R;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * ACRA.init in onCreate reads these settings. Crash reports are sent as JSON with an HTTP PUT,
 * using basic authentication.
 */
@ReportsCrashes(formUri = "https://crash-reports.example/acra-reports/_design/acra-storage/_update/report",
        formUriBasicAuthLogin = "REPORTER_LOGIN_PLACEHOLDER",
        formUriBasicAuthPassword = "REPORTER_PASSWORD_PLACEHOLDER",
        httpMethod = HttpSender.Method.PUT,
        reportType = HttpSender.Type.JSON)
public class Mirinex extends Application {
    private static String TAG = "Mirinex";
    public static String apiUrl = "";
    public static String infoUrl = "";
    public static String imageUrl = "";
    public static String imageBaseUrl = "";
    public static final String[] EMPTY_ARRAY = {};
    public static String tags[] = {};
    public static String industries[] = {"Accounting", "Airlines/Aviation",
            "Alternative Dispute Resolution", "Alternative Medicine", "Animation",
            "Apparel & Fashion", "Architecture & Planning", "Arts and Crafts",
            "Automotive", "Aviation & Aerospace", "Banking", "Biotechnology",
            "Broadcast Media", "Building Materials", "Business Supplies and Equipment",
            "Capital Markets", "Chemicals", "Civic & Social Organization",
            "Civil Engineering", "Commercial Real Estate", "Computer & Network Security",
            "Computer Games", "Computer Hardware", "Computer Networking",
            "Computer Software", "Construction", "Consumer Electronics",
            "Consumer Goods", "Consumer Services", "Cosmetics", "Dairy",
            "Defense & Space", "Design", "Education Management", "E-Learning",
            "Electrical/Electronic Manufacturing", "Entertainment",
            "Environmental Services", "Events Services", "Executive Office",
            "Facilities Services", "Farming", "Financial Services", "Fine Art",
            "Fishery", "Food & Beverages", "Food Production", "Fund-Raising",
            "Furniture", "Gambling & Casinos", "Glass, Ceramics & Concrete",
            "Government Administration", "Government Relations", "Graphic Design",
            "Health, Wellness and Fitness", "Higher Education", "Hospital & Health Care",
            "Hospitality", "Human Resources", "Import and Export",
            "Individual & Family Services", "Industrial Automation",
            "Information Services", "Information Technology and Services",
            "Insurance", "International Affairs", "International Trade and Development",
            "Internet", "Investment Banking", "Investment Management", "Judiciary",
            "Law Enforcement", "Law Practice", "Legal Services", "Legislative Office",
            "Leisure, Travel & Tourism", "Libraries", "Logistics and Supply Chain",
            "Luxury Goods & Jewelry", "Machinery", "Management Consulting", "Maritime",
            "Market Research", "Marketing and Advertising",
            "Mechanical or Industrial Engineering", "Media Production", "Medical Devices",
            "Medical Practice", "Mental Health Care", "Military", "Mining & Metals",
            "Motion Pictures and Film", "Museums and Institutions", "Music",
            "Nanotechnology", "Newspapers", "Non-Profit Organization Management",
            "Oil & Energy", "Online Media", "Outsourcing/Offshoring",
            "Package/Freight Delivery", "Packaging and Containers", "Paper & Forest Products",
            "Performing Arts", "Pharmaceuticals", "Philanthropy", "Photography", "Plastics",
            "Political Organization", "Primary/Secondary Education", "Printing",
            "Professional Training & Coaching", "Program Development", "Public Policy",
            "Public Relations and Communications", "Public Safety", "Publishing",
            "Railroad Manufacture", "Ranching", "Real Estate",
            "Recreational Facilities and Services", "Religious Institutions",
            "Renewables & Environment", "Research", "Restaurants", "Retail",
            "Security and Investigations", "Semiconductors", "Shipbuilding",
            "Sporting Goods", "Sports", "Staffing and Recruiting", "Supermarkets",
            "Technology", "Telecommunications", "Textiles", "Think Tanks", "Tobacco",
            "Translation and Localization", "Transportation/Trucking/Railroad",
            "Utilities", "Venture Capital & Private Equity", "Veterinary", "Warehousing",
            "Wholesale", "Wine and Spirits", "Wireless", "Writing and Editing"};
    /**
     * MainActivity keeps the stored events code in eventsCode.
     */
    public static String eventsCode = "";
    /**
     * MainActivity keeps the stored user ID in userId. It is the text "null" when no ID is
     * saved, and the settings URL is built from it.
     */
    public static String userId = "";
    /**
     * MainActivity.onResume finishes the activity when this is true and then sets it back to
     * false.
     */
    public static boolean finishRequested = false;


    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Set once in onCreate; all request and image helpers are reached through this object.
     */
    private static Mirinex instance;
    /**
     * Shared by the three preference helpers, and reloaded from the given context on every call.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        // ACRA is initialised first so that a crash in the rest of onCreate is already reported.
        ACRA.init(this);
        instance = this;
        getResources().getString(R.string.key_mixpanel);

        apiUrl = getResources().getString(R.string.a_url);
        infoUrl = getResources().getString(R.string.i_url);
        imageUrl = getResources().getString(R.string.iu_url);
        imageBaseUrl = getResources().getString(R.string.ib_url);
    }

    public static synchronized Mirinex getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before code from the secondary dex files is loaded.
        android.support.multidex.MultiDex.install(this);
    }

    public static void doNothing() {
    }

    /**
     * apply() writes to disk in the background, but getString sees the new value right away in
     * this process.
     */
    public static void saveString(Context context, String key, String value) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
        new StringBuilder().append(key).append(" saved successfully. Value: ").append(value);
    }

    // Returns the stored value, or the text "null" when the key is missing
    public static String getString(Context context, String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(key, null);
        // String.valueOf turns a missing value into the text "null", so a stored "null" cannot be
        // told apart from a missing key.
        return String.valueOf(value);
    }

    // Returns the stored value, or null when the key is missing
    public static String getPreference(Context context, String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike getString, this returns a real null, so callers must test for null rather than
        // "null".
        return prefs.getString(key, null);
    }

    private com.android.volley.RequestQueue getRequestQueue() {
        // Built on the application context, so the queue is not tied to any activity. A null stack
        // lets Volley choose its default HTTP stack.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext(), null);
        }

        return requestQueue;
    }

    public final com.android.volley.toolbox.ImageLoader getImageLoader() {
        // getRequestQueue runs first so the requestQueue field is set before the ImageLoader is
        // built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new cache.image.BitmapCache());
        }
        return this.imageLoader;
    }

    public final void addToRequestQueue(com.android.volley.Request req, String tag) {
        TextUtils.isEmpty(tag);
        // Every request queued this way waits 10000 ms, with Volley's default retry count and
        // backoff. With a multiplier of 1, one retry waits 10000 + 10000 × 1 = 20000 ms.
        req.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    public final void addToRequestQueue(com.android.volley.Request req) {
        // This overload leaves the request's own retry policy unchanged.
        getRequestQueue().add(req);
    }
}

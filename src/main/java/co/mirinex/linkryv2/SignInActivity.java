/*
 * Sign-in screen with Facebook, Twitter and Google buttons below a paged intro. Each button
 * listener starts one flow: signInWithFacebook opens a read session, signInWithTwitter starts a
 * request-token task, and connectGoogleClient connects a Google API client whose callbacks land in
 * onConnected or onConnectionFailed. A successful Google connection fills userData from the
 * profile and passes it to signUp, which adds the school, country and company fields and queues a
 * POST to the signup endpoint. onActivityResult routes each result by which button is not idle.
 */
package co.mirinex.linkryv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleprogressbutton.CircularProgressButton;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class SignInActivity extends FragmentActivity
    implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google resolution activity; onActivityResult reconnects only when it
     * sees this code.
     */
    private static final int RC_SIGN_IN=0;
    /**
     * Used to post the Google button's delayed error and reset runnables.
     */
    Handler handler=new Handler();

    Context context;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView signInLabel;

    private Typeface iconFont,bodyFont;

    CircularProgressButton facebookButton,twitterButton,googleButton;

    /**
     * The latest failure that had a resolution; startResolutionForResult is called on it.
     */
    private ConnectionResult connectionResult;

    /**
     * resolvingError is true from the start of a resolution until its result comes back or it
     * fails to start. resolutionInProgress makes the next failure after a started resolution show
     * the error and reset the button instead of starting another resolution.
     */
    private boolean resolvingError;
    private boolean resolutionInProgress=false;

    com.google.android.gms.common.api.GoogleApiClient googleClient;
    WebView webView;
    Dialog dialog;

    AccessToken accessToken;
    /**
     * Static, so the Twitter client and request token are shared by all instances; each
     * signInWithTwitter call replaces the client.
     */
    static Twitter twitter;
    static RequestToken requestToken;

    private final AtomicInteger count = new AtomicInteger();

    /**
     * The Google path writes into this same object, so keys from an earlier attempt remain unless
     * a later attempt overwrites them.
     */
    JSONObject userData=new JSONObject();

    /**
     * gcmId is sent as "gcmID". If it is still null when onConnected runs, JSONObject.put with a
     * null value removes that key instead of storing it.
     */
    String gcmId,authorizationUrl,oauthVerifier;

    /**
     * Empty by default. signUp always sends school, country and company, and uses email only when
     * the payload lacks an email key.
     */
    private String school="",email="",company="",country="";

    static int maxPages=5;

    /**
     * Opens a new Facebook session for reading with these permissions. Results come back through
     * FacebookSessionCallback and onActivityResult.
     */
    void signInWithFacebook() {
        List<String> permissions = Arrays.asList(new String[]{"email", "user_birthday", "user_hometown", "user_location",
                "user_friends"});
        FacebookSessionCallback callback = new FacebookSessionCallback(this);
        Session.OpenRequest request = new Session.OpenRequest(this).setPermissions(permissions).setCallback(callback);
        Session session = new Session.Builder(this).build();
        SessionState.CREATED_TOKEN_LOADED.equals(session.getState());
        // Becomes the active session, so onActivityResult can forward results to it through
        // Session.getActiveSession().
        Session.setActiveSession(session);
        session.openForRead(request);
    }

    void connectGoogleClient() {
        // Registers this activity for both connection callbacks and requests the Plus login and
        // profile scopes. connect() is asynchronous and reports back through onConnected or
        // onConnectionFailed.
        googleClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE).build();
        googleClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_in);
        context=this;

        viewPager = (ViewPager)findViewById(R.id.signInVP);
        // The pager shows the pages from SignInPagerAdapter, and the circle indicator tracks the
        // current one.
        pagerAdapter= new SignInPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.titles);
        pageIndicator.setViewPager(viewPager);

        signInLabel=(TextView)findViewById(R.id.signinSignin);
        facebookButton=(CircularProgressButton)findViewById(R.id.signInFacebookButton);
        twitterButton=(CircularProgressButton)findViewById(R.id.signInTwitterButton);
        googleButton=(CircularProgressButton)findViewById(R.id.signInGoogleButton);

        bodyFont=FontLoader.loadFont(this, "Exo-Light");
        iconFont=FontLoader.loadFont(this, "fontawesome-webfont");

        facebookButton.setTypeface(iconFont);
        twitterButton.setTypeface(iconFont);
        googleButton.setTypeface(iconFont);

        signInLabel.setTypeface(bodyFont);

        facebookButton.setOnClickListener(new FacebookSignInClickListener(this));
        googleButton.setOnClickListener(new GoogleSignInClickListener(this));
        twitterButton.setOnClickListener(new TwitterSignInClickListener(this));

        // Starts GCM registration in the background as soon as the screen opens.
        new GcmRegistrationTask(this,context,null,0).execute();

        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getNetworkCountryIso();

    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    /**
     * True only when an active network exists and is connected or connecting; false when no
     * network is active.
     */
    public final boolean isNetworkAvailable() {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public final void signInWithTwitter() {
        // Builds a new client on each call and configures it with the consumer key and secret from
        // resources before the request-token task runs.
        twitter= new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(getResources().getString(R.string.ttr_consumer_key),getResources().getString(R.string.ttr_secret_key));
        new TwitterRequestTokenTask(this,(byte)0).execute();
    }
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        new StringBuilder("Connection failed ").append(result.toString());
        Mirinex.doNothing();
        // Without a resolution, the error dialog is shown and the method returns. A resolvable
        // failure goes on to the resolution path below unless resolvingError is set.
        if (!result.hasResolution()) {
            Mirinex.doNothing();
            com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,0).show();
            // Progress 50 marks a Google sign-in underway. The button shows its error after 1000 ms and
            // is reset after 2500 ms.
            if(googleButton.getProgress()==CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
                handler.postDelayed(new GoogleConnectErrorRunnable(this), 1000);
                handler.postDelayed(new GoogleConnectResetRunnable(this), 2500);
            }
            return;
        }else if (!resolvingError) {
            connectionResult = result;
            // The first resolvable failure starts the resolution activity, whose result returns to
            // onActivityResult under RC_SIGN_IN.
            if (!resolutionInProgress) {
                if (connectionResult.hasResolution()) {
                    try {
                        new StringBuilder("Error ").append(connectionResult.getErrorCode());
                        Mirinex.doNothing();
                        // Set before starting, so a failure that arrives during the resolution is
                        // skipped by the resolvingError check.
                        resolvingError = true;
                        connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                        resolutionInProgress=true;
                    } catch (IntentSender.SendIntentException e) {
                        resolvingError = false;
                        googleClient.connect();
                    }
                }
            }else{
                if(googleButton.getProgress()==CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
                    handler.postDelayed(new GoogleResolutionErrorRunnable(this), 1000);
                    handler.postDelayed(new GoogleResolutionResetRunnable(this), 2500);
                }
                // Cleared so that the failure after this one can start a new resolution.
                resolutionInProgress=false;
            }
        }
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        Mirinex.doNothing();
        try {
            // A null current person counts as a profile error, and the button shows an error and
            // resets with the same delays as a failed connection.
            if (Plus.PeopleApi.getCurrentPerson(googleClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleClient);
                // The account name becomes the signup email and hides the email field. If it is
                // null, the put below removes the key, and signUp falls back to the field.
                String email = Plus.AccountApi.getAccountName(googleClient);
                if (currentPerson.getId() != null) {
                    try {
                        userData.put("GPLUS_ID", currentPerson.getId());
                    } catch (JSONException ignored) {
                    }
                }
                if (currentPerson.getBirthday() != null) {
                    try {
                        userData.put("DOB", currentPerson.getBirthday());
                    } catch (JSONException ignored) {
                    }
                }
                // Gender code 0 is sent as "male" and any other value as "female".
                if (currentPerson.getGender() == 0) {
                    try {
                        userData.put("gender", "male");
                    } catch (JSONException ignored) {
                    }
                } else {
                    try {
                        userData.put("gender", "female");
                    } catch (JSONException ignored) {
                    }
                }
                // The size is cut off: ".../photo.jpg?sz=50" becomes ".../photo.jpg". A URL
                // without "?sz=" is kept whole.
                if (currentPerson.getImage().getUrl() != null) {
                    try {
                        userData.put("picture_url", currentPerson.getImage().getUrl().split("\\?sz=")[0]);
                    } catch (JSONException ignored) {
                    }
                }
                if (currentPerson.getName().getFamilyName() != null) {
                    try {
                        userData.put("lastname", currentPerson.getName().getFamilyName());
                    } catch (JSONException ignored) {
                    }
                }
                if (currentPerson.getName().getGivenName() != null) {
                    try {
                        userData.put("firstname", currentPerson.getName().getGivenName());
                    } catch (JSONException ignored) {
                    }
                }
                try {
                    userData.put("gcmID",gcmId);
                } catch (JSONException ignored) {
                }
                try {
                    userData.put("email",email);
                } catch (JSONException ignored) {
                }
                // signUp adds the remaining fields and queues the request.
                signUp(userData);
            }else{
                handler.postDelayed(new GoogleProfileErrorRunnable(this), 1000);
                handler.postDelayed(new GoogleProfileResetRunnable(this), 2500);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.postDelayed(new GoogleProfileErrorRunnable(this), 1000);
            handler.postDelayed(new GoogleProfileResetRunnable(this), 2500);
        }
    }
    @Override
    public final void onConnectionSuspended(int cause) {
        Mirinex.doNothing();
        googleClient.connect();
    }
    public final void signUp(JSONObject userInfo){
            String signUpUrl=Mirinex.apiUrl+"appusers/signup";
            // A payload without an email key takes the email field, which starts as an empty
            // string.
            if(!userInfo.has("email")){
                try {
                    userInfo.put("email",email);
                } catch (JSONException ignored) {
                }
            }
            try {
                userInfo.put("school",school);
            } catch (JSONException ignored) {
            }
            try {
                userInfo.put("country",country);
            } catch (JSONException ignored) {
            }
            try {
                userInfo.put("company", company);
            } catch (JSONException ignored) {
            }
            // Builds a POST SignInRequest to the signup URL with this payload and queues it on the
            // app's shared request queue under the "json_obj_req" tag. The error listener also
            // receives the URL.
            SignInRequest signUpRequest = new SignInRequest(this, Request.Method.POST,signUpUrl,userInfo,
                    new SignInResponseListener(this),new SignInErrorListener(this,signUpUrl));
            Mirinex.getInstance().addToRequestQueue(signUpRequest,"json_obj_req");
        }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Facebook results are forwarded to the active session only while the Facebook button is
        // not idle.
        if (facebookButton.getProgress()!=CircularProgressButton.IDLE_STATE_PROGRESS) {

            super.onActivityResult(requestCode, resultCode, data);
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
        if (googleButton.getProgress()!=CircularProgressButton.IDLE_STATE_PROGRESS) {
            // A resolution result clears resolvingError and reconnects unless a connect is already
            // running. resultCode is not checked, so this happens whatever the resolution
            // returned.
            if (requestCode == RC_SIGN_IN) {
                resolvingError = false;
                if (!googleClient.isConnecting()) googleClient.connect();
            }
        }
    }

}

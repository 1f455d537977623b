/*
 * Walks a new user through a two-step profile form on a three-page pager and saves the result to
 * the server. onCreate prefills the static profile fields from the "user" JSON extra and loads the
 * profile picture. The next button calls validateStep with the pager's current page. Step 0 checks
 * name, gender and birth date, then moves to page 1. Step 1 checks city, country, email and phone,
 * hides the header views, moves to the saving page and sends the profile as JSON with PUT. On
 * success ProfileSaveListener opens the main screen; on failure ProfileErrorListener restores the
 * views and returns to page 1.
 */
package co.mirinex.linkryv2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.fragments.profile.AboutYouFragment;
import co.mirinex.fragments.profile.PersonalInfoFragment;
import co.mirinex.tools.CustomViewPager;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FillProfileActivity extends android.support.v4.app.FragmentActivity{

    private TextView backButton;
    /**
     * The intent's user JSON fills these static fields first; validateStep then overwrites them
     * with the form's text. Because they are static, they keep their values across instances.
     */
    public static String city;
    public static String country;
    public static String dateOfBirth;
    public static String phoneNumber;
    public static String firstName;
    public static String lastName;
    /**
     * Used only to build the picture URL; the save URL uses the stored "userID" preference
     * instead.
     */
    private static String userId;
    public static String gender;
    public static String email;
    /**
     * Set in onCreate; the save and error listeners read it for preferences and toasts.
     */
    Context context;
    private Typeface typeface;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    /**
     * The page index doubles as the step number: 0 about you, 1 personal info, 2 saving.
     */
    CustomViewPager pager;

    private TextView completeProfileView;
    TextView aboutYouView;
    TextView nextButton;
    ImageView pictureView;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_fill_profile);

        context = this;

        pager = ((CustomViewPager)this.findViewById(R.id.fillProfileVP));
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);

        typeface = FontLoader.loadFont(this, "Exo-Light");
        FontLoader.loadFont(this, "fontawesome-webfont");

        completeProfileView = (TextView)findViewById(R.id.fillProfileCompleteYourProfile);
        aboutYouView = (TextView)findViewById(R.id.fillProfileAboutYou);
        nextButton = (TextView)findViewById(R.id.fillProfileNext);
        backButton = (TextView)findViewById(R.id.fillProfileBack);

        completeProfileView.setTypeface(typeface);
        aboutYouView.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        backButton.setTypeface(typeface);

        nextButton.setOnClickListener(new FillProfileNextListener(this));
        backButton.setOnClickListener(new FillProfileBackListener(this));

        // Requires the starting intent to carry a "user" extra holding a JSON object string.
        Bundle extras = getIntent().getExtras();
        String userJson = extras.getString("user");

        JSONObject user;

        try{
            user = new JSONObject(userJson);

            // Each key is optional. A missing key leaves the static field with whatever value it
            // already held, possibly from an earlier instance, or null.
            if(user.has("id"))
                userId = user.get("id").toString();

            if(user.has("firstname"))
                firstName = user.get("firstname").toString();

            if(user.has("lastname"))
                lastName = user.get("lastname").toString();

            if(user.has("gender"))
                gender = user.get("gender").toString();

            if(user.has("country"))
                country = user.get("country").toString();

            if(user.has("city"))
                city = user.get("city").toString();

            if(user.has("email"))
                email = user.get("email").toString();

            // The keys "DOB" and "phone_number" match the ones sent back in the PUT body.
            if(user.has("DOB"))
                dateOfBirth = user.get("DOB").toString();

            if(user.has("phone_number"))
                phoneNumber = user.get("phone_number").toString();

            com.android.volley.toolbox.ImageLoader imageLoader = Mirinex.getInstance().getImageLoader();
            pictureView = (ImageView) findViewById(R.id.fillProfileUserPicture);

            // With id 17 the URL is infoUrl + "17.jpg". A missing "id" leaves userId at its
            // earlier value or null, and concatenation then gives infoUrl + "null.jpg".
            String pictureUrl = Mirinex.infoUrl + userId + ".jpg";

            imageLoader.get(pictureUrl,
                    new ProfileImageListener(this));


        } catch (org.json.JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }
    }

    /**
     * step is the pager's current page. Only 0 and 1 do anything, so a call on page 2 has no
     * effect.
     */
    public final void validateStep(int step){

        if(step == 0) {

            //back button visibility
            findViewById(R.id.fillProfileBack).setVisibility(View.VISIBLE);

            // Reads AboutYouFragment's static views, which must already exist.
            gender = AboutYouFragment.genderView.getText().toString();
            dateOfBirth = AboutYouFragment.dateOfBirthView.getText().toString();
            firstName = AboutYouFragment.firstNameView.getText().toString();
            lastName = AboutYouFragment.lastNameView.getText().toString();
            // Each check runs without stopping at the first failure. Every bad field gets the
            // error background at once, and every good one is reset to the normal shape.
            boolean canContinue = true;

            if (firstName.equals("")) {
                findViewById(R.id.fillProfileFirstname).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileFirstname).setBackgroundResource(R.drawable.fill_square_shape);

            if (lastName.equals("")) {
                findViewById(R.id.fillProfileLastname).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileLastname).setBackgroundResource(R.drawable.fill_square_shape);

            // Gender and birth date fail only while they still equal their placeholder strings,
            // compared exactly.
            if (gender.equals(getResources().getString(R.string.gender)) ) {
                findViewById(R.id.fillProfileGender).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileGender).setBackgroundResource(R.drawable.fill_square_shape);

            if (dateOfBirth.equals(getResources().getString(R.string.day_of_birth)) ) {
                findViewById(R.id.fillProfileDOB).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileDOB).setBackgroundResource(R.drawable.fill_square_shape);

            if (canContinue) {
                pager.setCurrentItem(step + 1);
                aboutYouView.setText(getString(R.string.personnal_informations));
            }

        }

        // A separate if rather than else. After step 0 advances the pager, step is still 0 here,
        // so one click never runs both steps.
        if (step == 1) {
            city = PersonalInfoFragment.cityView.getText().toString();
            country = PersonalInfoFragment.countryView.getText().toString();
            email = PersonalInfoFragment.emailView.getText().toString();
            phoneNumber = PersonalInfoFragment.phoneView.getText().toString();

            boolean canContinue = true;

            // City, country and phone fail when empty or when they equal their placeholder,
            // ignoring case.
            if (city.equalsIgnoreCase(getResources().getString(R.string.city)) || city.equals("")) {
                findViewById(R.id.fillProfileCity).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileCity).setBackgroundResource(R.drawable.fill_square_shape);

            if (country.equalsIgnoreCase(getResources().getString(R.string.country)) || country.equals("")) {
                findViewById(R.id.fillProfileCountry).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileCountry).setBackgroundResource(R.drawable.fill_square_shape);

            // The address must match Patterns.EMAIL_ADDRESS as a whole string, so empty text fails
            // as well.
            if (! Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                findViewById(R.id.fillProfileEmail).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfileEmail).setBackgroundResource(R.drawable.fill_square_shape);

            if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.phone_number)) || phoneNumber.equals("")) {
                findViewById(R.id.fillProfilePhone).setBackgroundResource(R.drawable.fill_square_shape_error);
                canContinue = false;
            }else
                findViewById(R.id.fillProfilePhone).setBackgroundResource(R.drawable.fill_square_shape);

            if (canContinue) {

                // Hides the header, navigation, picture and separators before page 2 shows;
                // ProfileErrorListener makes these same views visible again.
                findViewById(R.id.fillProfileBack).setVisibility(View.INVISIBLE);
                findViewById(R.id.fillProfileNext).setVisibility(View.INVISIBLE);

                findViewById(R.id.fillProfileCompleteYourProfile).setVisibility(View.INVISIBLE);
                findViewById(R.id.fillProfileAboutYou).setVisibility(View.INVISIBLE);

                findViewById(R.id.fillProfileUserPicture).setVisibility(View.INVISIBLE);
                findViewById(R.id.sep1).setVisibility(View.INVISIBLE);
                findViewById(R.id.sep2).setVisibility(View.INVISIBLE);

                pager.setCurrentItem(step + 1);

                // Each put has its own try, so a failure on one key would not drop the later keys.
                JSONObject profile = new JSONObject();

                try {
                    profile.put("firstname", firstName);
                }catch (JSONException e) {}

                try {
                    profile.put("lastname", lastName);
                }catch (JSONException e) {}

                try {
                    // Only gender is lowercased, e.g. "Female" is sent as "female"; the other
                    // fields go as typed.
                    profile.put("gender", gender.toLowerCase());
                }catch (JSONException e) {}

                try {
                    profile.put("DOB", dateOfBirth);
                }catch (JSONException e) {}

                try {
                    profile.put("city", city);
                }catch (JSONException e) {}

                try {
                    profile.put("country", country);
                }catch (JSONException e) {}

                try {
                    profile.put("email", email);
                }catch (JSONException e) {}

                try {
                    profile.put("phone_number", phoneNumber);
                }catch (JSONException e) {}

                // Built from the stored "userID" preference: apiUrl + "appusers/" + that id.
                String requestURL = Mirinex.apiUrl + "appusers/" + Mirinex.getString(this.context, "userID");

                // Sent with Request.Method.PUT; success goes to ProfileSaveListener, failure to
                // ProfileErrorListener
                ProfileUpdateRequest request = new ProfileUpdateRequest(this, Request.Method.PUT, requestURL, profile, new ProfileSaveListener(this), new ProfileErrorListener(this));

                // Queued asynchronously; validateStep returns before the server answers.
                Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");

            }

        }
    }
}

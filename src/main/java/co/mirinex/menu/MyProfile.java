/*
 * Hosts a three-page profile editor (about you, work details, personal info) in a ViewPager and,
 * on leaving, checks every page before sending the profile to the server. The input views are
 * static fields of MyProfileFragment, ProfileEditorFragment and ProfileConnectionsFragment, so
 * those fields must be set before the check methods or saveProfile run. onBackPressed and
 * validateAndSave both test the pages in order, jump to the first page that fails and call
 * showLeaveDialog. Once all three pass, saveProfile builds one JSON object from every page and
 * queues a PUT request, and the activity closes without waiting for the answer.
 */
package co.mirinex.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.R;
import co.mirinex.fragments.profile.MyProfileFragment;
import co.mirinex.fragments.profile.ProfileConnectionsFragment;
import co.mirinex.fragments.profile.ProfileEditorFragment;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends FragmentActivity {

    private static final String[] titles = {"About You", "Work Details", "Personal Info"};
    private ProfilePagerAdapter pagerAdapter;
    private TextView backButton;
    private TextView titleView;
    TextView aboutYouTab, workDetailsTab, personalInfoTab;
    private Typeface lightTypeface;
    private Typeface iconTypeface;
    /**
     * Number of failed leave attempts, used by showLeaveDialog; once raised to 1 it stays there,
     * since nothing here resets it.
     */
    private int leaveAttempts = 0;
    static int pageCount = 3;
    ViewPager viewPager;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Stored so that the dialog built in showLeaveDialog and the userID lookup in saveProfile
        // use this activity as their Context.
        context = this;

        backButton = (TextView) findViewById(R.id.myProfileBackButton);
        backButton.setOnClickListener(new ProfileCloseListener(this));

        titleView = (TextView) findViewById(R.id.myProfileTitle);
        titleView.setOnClickListener(new ProfileTitleClickListener(this));

        aboutYouTab = (TextView) findViewById(R.id.myProfileAboutYouTV);
        workDetailsTab = (TextView) findViewById(R.id.myProfileWorkDetailsTV);
        personalInfoTab = (TextView) findViewById(R.id.myProfilePersonalInfoTV);

        // The title and the three tabs use the light font, and the back button uses the icon font.
        lightTypeface = FontLoader.loadFont(context, "Exo-Light");
        iconTypeface = FontLoader.loadFont(this, "fontawesome-webfont");
        backButton.setTypeface(iconTypeface);
        titleView.setTypeface(lightTypeface);

        aboutYouTab.setTypeface(lightTypeface);
        workDetailsTab.setTypeface(lightTypeface);
        personalInfoTab.setTypeface(lightTypeface);

        // The first tab and the first underline start green and the other two gray, matching page
        // 0, which the pager shows first.
        aboutYouTab.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
        workDetailsTab.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
        personalInfoTab.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
        aboutYouTab.setOnClickListener(new AboutYouTabClickListener(this));
        workDetailsTab.setOnClickListener(new WorkDetailsTabClickListener(this));
        personalInfoTab.setOnClickListener(new PersonalInfoTabClickListener(this));

        findViewById(R.id.firstUnderline).setBackgroundColor(getResources().getColor(R.color.mirinexGreenDark));
        findViewById(R.id.secondUnderline).setBackgroundColor(getResources().getColor(R.color.mirinexGrayDark));
        findViewById(R.id.thirdUnderline).setBackgroundColor(getResources().getColor(R.color.mirinexGrayDark));

        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = (ViewPager) findViewById(R.id.myProfileVP);
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of two keeps every page's fragment alive whichever page is
        // shown. The checks rely on this, since they read views from all three pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ProfilePageChangeListener(this));
    }

    /**
     * Each branch tests one page, so a later page is checked only after every earlier page passes,
     * and its error marks are refreshed only then.
     */
    @Override
    public void onBackPressed() {
        Mirinex.doNothing();
        // Besides returning a result, each check method repaints its fields: empty ones get the
        // error background or red labels, and filled ones get the normal look.
        if (!checkAboutFields()) {
            showLeaveDialog();
            viewPager.setCurrentItem(0);
        } else if (!checkWorkFields() || ProfileEditorFragment.experienceEditCount != 0) {
            showLeaveDialog();
            viewPager.setCurrentItem(1);

            if (!checkWorkFields()) {
                Mirinex.doNothing();
            }
            if (ProfileEditorFragment.experienceEditCount != 0) {
                new StringBuilder("SecondFragment.experiencesBeingEdited == ").append(ProfileEditorFragment.experienceEditCount);
                Mirinex.doNothing();
            }
        } else if (!checkPersonalInfoFields()) {
            showLeaveDialog();
            viewPager.setCurrentItem(2);
        } else {
            // While MyProfileFragment.uploading is true, back is ignored: nothing is saved, no
            // dialog is shown and the activity stays open.
            if (!MyProfileFragment.uploading) {
                try {
                    // saveProfile only queues the request. The activity closes right after, and
                    // the server's answer goes to ProfileUpdateListener or ProfileErrorListener.
                    saveProfile();
                } catch (JSONException e) {
                    // On a JSONException no request is queued, yet the activity still closes
                    // below.
                    e.getMessage();
                    Mirinex.doNothing();
                }
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
            }
        }
    }

    private void showLeaveDialog() {
        // The first call only counts the attempt, so the error marks and the page jump are the
        // user's only hint. From the second call on, the warning dialog appears.
        if (leaveAttempts == 0) {
            leaveAttempts++;
        } else {

            SweetAlertDialog warningDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            // Touching outside the dialog closes it and the user stays. Choosing Leave is handled
            // by ProfileDialogListener, which is given this activity.
            warningDialog.setCanceledOnTouchOutside(true);
            warningDialog
                    .setTitleText("Profile Incomplete")
                    .setContentText("All fields must be filled. If you leave, all changes will be discarded")
                    .setCancelText("Stay")
                    .setConfirmText("Leave")
                    .setConfirmClickListener(new ProfileDialogListener(this))
                    .show();
        }
    }

    /**
     * Checks six about-page fields and marks every empty one, not just the first. Five of them
     * clear hasNoErrors. The department field sets allFilled itself, and when it is filled
     * allFilled takes hasNoErrors, so the result is true only when all six are non-empty. Text of
     * only spaces counts as filled, since the test is an exact match with the empty string.
     */
    private boolean checkAboutFields() {
        boolean hasNoErrors = true;
        boolean allFilled = true;
        if (MyProfileFragment.firstNameField.getText().toString().equals("")) {
            findViewById(R.id.myProfileFirstName).setBackgroundResource(R.drawable.fill_square_shape_error);
            hasNoErrors = false;
        } else {
            findViewById(R.id.myProfileFirstName).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (MyProfileFragment.lastNameField.getText().toString().equals("")) {
            findViewById(R.id.myProfileLastName).setBackgroundResource(R.drawable.fill_square_shape_error);
            hasNoErrors = false;
        } else {
            findViewById(R.id.myProfileLastName).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (MyProfileFragment.genderView.getText().toString().equals("")) {
            findViewById(R.id.myProfileGender).setBackgroundResource(R.drawable.fill_square_shape_error);
            hasNoErrors = false;
        } else {
            findViewById(R.id.myProfileGender).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (MyProfileFragment.dobView.getText().toString().equals("")) {
            findViewById(R.id.myProfileDOB).setBackgroundResource(R.drawable.fill_square_shape_error);
            hasNoErrors = false;
        } else {
            findViewById(R.id.myProfileDOB).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (MyProfileFragment.blurbField.getText().toString().equals("")) {
            findViewById(R.id.myProfileBlurb).setBackgroundResource(R.drawable.fill_square_shape_error);
            hasNoErrors = false;
        } else {
            findViewById(R.id.myProfileBlurb).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (MyProfileFragment.depView.getText().toString().equals("")) {
            findViewById(R.id.myProfileWhatDescribesDep).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfileWhatDescribesDep).setBackgroundResource(R.drawable.myprofile_square_shape);
            // Example: blurb empty and department filled gives hasNoErrors false, so allFilled
            // becomes false here even though this is the filled branch.
            allFilled = hasNoErrors;
        }
        return allFilled;
    }

    /**
     * The work page fails when there is no experience row or ProfileEditorFragment.editing is
     * true. Either case turns the experience, industry and skills labels red together. The
     * years-of-experience and industry fields are then checked and marked on their own, so every
     * problem on the page shows at once.
     */
    private boolean checkWorkFields() {
        boolean allFilled = true;
        if (ProfileEditorFragment.experiencesLayout.getChildCount() == 0 || ProfileEditorFragment.editing) {
            ProfileEditorFragment.experienceLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            ProfileEditorFragment.industryLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            ProfileEditorFragment.skillsLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            if (ProfileEditorFragment.editing) {
                Mirinex.doNothing();
            }
            if (ProfileEditorFragment.experiencesLayout.getChildCount() == 0) {
                Mirinex.doNothing();
            }
            allFilled = false;
        } else {
            ProfileEditorFragment.experienceLabel.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
            ProfileEditorFragment.industryLabel.setTextColor(getResources().getColor(R.color.mirinexWhite));
            ProfileEditorFragment.skillsLabel.setTextColor(getResources().getColor(R.color.mirinexWhite));
        }

        if (ProfileEditorFragment.experienceText.getText().toString().equals("")) {
            findViewById(R.id.myProfileExperience).setBackgroundResource(R.drawable.fill_square_shape_error);
            Mirinex.doNothing();
            allFilled = false;
        } else {
            findViewById(R.id.myProfileExperience).setBackgroundResource(R.drawable.myprofile_square_shape);
        }

        if (ProfileEditorFragment.industryAutoComplete.getText().toString().equals("")) {
            findViewById(R.id.myProfileIndustry).setBackgroundResource(R.drawable.fill_square_shape_error);
            Mirinex.doNothing();
            allFilled = false;
        } else {
            findViewById(R.id.myProfileIndustry).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        return allFilled;
    }

    /**
     * The personal-info page needs city, country, email and phone text, at least one education row
     * with ProfileConnectionsFragment.educationFlag false, and interests of nonzero length. As on
     * the other pages, every item is checked, so all missing ones are marked in one pass.
     */
    private boolean checkPersonalInfoFields() {
        boolean allFilled = true;
        if (ProfileConnectionsFragment.cityField.getText().toString().equals("")) {
            findViewById(R.id.myProfileCity).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfileCity).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        if (ProfileConnectionsFragment.countryField.getText().toString().equals("")) {
            findViewById(R.id.myProfileCountry).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfileCountry).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        if (ProfileConnectionsFragment.emailField.getText().toString().equals("")) {
            findViewById(R.id.myProfileEmail).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfileEmail).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        if (ProfileConnectionsFragment.phoneField.getText().toString().equals("")) {
            findViewById(R.id.myProfilePhone).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfilePhone).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        if (ProfileConnectionsFragment.educationContainer.getChildCount() == 0 || ProfileConnectionsFragment.educationFlag) {
            ProfileConnectionsFragment.educationLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            ProfileConnectionsFragment.degreeLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            ProfileConnectionsFragment.periodLabel.setTextColor(getResources().getColor(R.color.mirinexRed));
            allFilled = false;
        } else {
            ProfileConnectionsFragment.educationLabel.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
            ProfileConnectionsFragment.degreeLabel.setTextColor(getResources().getColor(R.color.mirinexWhite));
            ProfileConnectionsFragment.periodLabel.setTextColor(getResources().getColor(R.color.mirinexWhite));
        }
        if (ProfileConnectionsFragment.interests.length() == 0) {
            findViewById(R.id.myProfileInterests).setBackgroundResource(R.drawable.fill_square_shape_error);
            allFilled = false;
        } else {
            findViewById(R.id.myProfileInterests).setBackgroundResource(R.drawable.myprofile_square_shape);
        }
        return allFilled;
    }

    /**
     * Reads views from every page, so it expects all three checks to have just passed. It builds
     * the skills, experience and education arrays first, then one profile object, and queues it.
     */
    private void saveProfile() throws JSONException {

        int skillSize = ProfileEditorFragment.skills.size();
        // Rebuilt from ProfileEditorFragment.skills on each save, so skills removed since an
        // earlier save are not carried over in this static array.
        ProfileEditorFragment.skillsArray = new JSONArray();
        for (int i = 0; i < skillSize; i++) {
            ProfileEditorFragment.skillsArray.put(ProfileEditorFragment.skills.get(i));
        }

        // Row counts are read once. Each row is a child view whose three text views are found by
        // id below.
        int experienceContainerChildCount = ProfileEditorFragment.experiencesLayout.getChildCount();
        int educationContainerChildCount = ProfileConnectionsFragment.educationContainer.getChildCount();

        JSONArray experienceArray = new JSONArray();

        for (int index = 0; index < experienceContainerChildCount; index++) {
            try {
                View child = ProfileEditorFragment.experiencesLayout.getChildAt(index);
                TextView company = (TextView) child.findViewById(R.id.experienceCompany);
                TextView position = (TextView) child.findViewById(R.id.experiencePosition);
                TextView period = (TextView) child.findViewById(R.id.experiencePeriod);
                JSONObject newExperience = new JSONObject();
                newExperience.put("company", company.getText());
                newExperience.put("position", position.getText());
                // The period text must hold " - " between its two parts. For "X1 - Y22", " -" is
                // at index 2, so start-date is "X1". "- " is at index 3, so end-date starts at 3 +
                // 2 = 5 and is "Y22".
                newExperience.put("start-date",
                        period.getText().subSequence(
                                0, period.getText().toString().indexOf(" -")
                        ));
                newExperience.put("end-date",
                        period.getText().subSequence(period.getText().toString().indexOf("- ") + 2, period.getText().toString().length())
                );
                experienceArray.put(newExperience);
            } catch (NullPointerException e) {

            }
        }

        JSONArray educationArray = new JSONArray();

        for (int index = 0; index < educationContainerChildCount; index++) {
            try {
                View child = ProfileConnectionsFragment.educationContainer.getChildAt(index);
                // Education rows use the same view ids as experience rows: the company view holds
                // the school and the position view the degree. Start and end dates are split the
                // same way.
                TextView school = (TextView) child.findViewById(R.id.experienceCompany);
                TextView degree = (TextView) child.findViewById(R.id.experiencePosition);
                TextView period = (TextView) child.findViewById(R.id.experiencePeriod);
                JSONObject newEducation = new JSONObject();
                newEducation.put("school", school.getText());
                newEducation.put("degree", degree.getText());
                newEducation.put("start-date",
                        period.getText().subSequence(0, period.getText().toString().indexOf(" -")));
                newEducation.put("end-date",
                        period.getText().subSequence(period.getText().toString().indexOf("- ") + 2, period.getText().toString().length())
                );
                educationArray.put(newEducation);
            } catch (NullPointerException e) {

            }
        }

        // Keys are the field names the server receives. Skills, experience and education go in as
        // JSON arrays, and the text fields as strings.
        JSONObject newProfile = new JSONObject();
        newProfile.put("firstname", MyProfileFragment.firstNameField.getText().toString());
        newProfile.put("lastname", MyProfileFragment.lastNameField.getText().toString());
        newProfile.put("gender", MyProfileFragment.genderView.getText().toString());
        newProfile.put("DOB", MyProfileFragment.dobView.getText().toString());
        newProfile.put("blurb", MyProfileFragment.blurbField.getText().toString());
        newProfile.put("what_describes_dep", MyProfileFragment.depView.getText().toString());
        newProfile.put("years_of_experience", ProfileEditorFragment.experienceText.getText().toString());
        newProfile.put("industry", ProfileEditorFragment.industryAutoComplete.getText().toString());
        newProfile.put("skills", ProfileEditorFragment.skillsArray);
        newProfile.put("city", ProfileConnectionsFragment.cityField.getText().toString());
        newProfile.put("country", ProfileConnectionsFragment.countryField.getText().toString());
        newProfile.put("email", ProfileConnectionsFragment.emailField.getText().toString());
        newProfile.put("phone_number", ProfileConnectionsFragment.phoneField.getText().toString());
        newProfile.put("interests", ProfileConnectionsFragment.interests);
        newProfile.put("experience", experienceArray);
        newProfile.put("education", educationArray);

        // The PUT goes to apiUrl, then appusers/, then the ID stored under userID through
        // Mirinex.getString.
        String url = Mirinex.apiUrl + "appusers/" + Mirinex.getString(context, "userID");
        new StringBuilder("Skills: ").append(ProfileEditorFragment.skillsArray.toString());

        Mirinex.doNothing();
        // Built with newProfile and the PUT method. ProfileUpdateListener handles a success and
        // ProfileErrorListener a failure, and both are given this activity.
        ProfileSaveRequest profileSaveRequest = new ProfileSaveRequest(
                this,
                Request.Method.PUT,
                url,
                newProfile,
                new ProfileUpdateListener(this),
                new ProfileErrorListener(this)
        );

        // Adding request to request queue
        Mirinex.getInstance().addToRequestQueue(profileSaveRequest, "json_obj_req");
    }

    /**
     * Runs the same page-by-page check as onBackPressed, but it ignores experienceEditCount and
     * the uploading flag. It closes with finish() instead of the default back handling.
     */
    public final void validateAndSave() {
        Mirinex.doNothing();
        if (!checkAboutFields()) {
            showLeaveDialog();
            viewPager.setCurrentItem(0);
        } else if (!checkWorkFields()) {
            showLeaveDialog();
            viewPager.setCurrentItem(1);
        } else if (!checkPersonalInfoFields()) {
            showLeaveDialog();
            viewPager.setCurrentItem(2);
        } else {

            try {
                saveProfile();
            } catch (JSONException e) {
                e.getMessage();
                Mirinex.doNothing();
            }

            // finish() runs whether or not saveProfile queued the request, and without waiting for
            // the server.
            finish();
            overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
        }
    }
}

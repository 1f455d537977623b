/*
 * Drives the My profile screen under Robolectric against a stub server. Each test stores user u1
 * as signed in, opens the main screen, taps its profile menu entry and then works the three pages
 * (about you, work details, personal info) through the fragments' static fields, dialogs and list
 * editors. Because that state is static, setUp resets the upload and editing flags before every
 * test and tearDown clears Mirinex's session strings. Helpers pick dates, read list rows as text,
 * choose autocomplete suggestions and serve a gallery picture for uploads. The server's dump both
 * seeds the stored profile and shows what the screen sent.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.fragments.profile.MyProfileFragment;
import co.mirinex.fragments.profile.ProfileConnectionsFragment;
import co.mirinex.fragments.profile.ProfileEditorFragment;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.stubserver.StubServer;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    /**
     * Started fresh for each test; a test that stops the server itself sets this to null so
     * tearDown skips it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Static fields outlive each test's activities, so the flags go back to false and the
        // counter to zero here; later checks that the counter returns to 0 rely on this start.
        MyProfileFragment.uploading = false;
        ProfileEditorFragment.editing = false;
        ProfileEditorFragment.experienceEditCount = 0;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        Mirinex.eventsCode = Mirinex.userId = ""; // the main screen's token and id, set as it opened
    }

    private MyProfile openMyProfile() throws Exception {
        return openMyProfile(null);
    }

    /** The server's user u1, stored as sign-in stores it, and My profile opened from the main screen's menu; storedUser, if given, is the profile stored then. */
    private MyProfile openMyProfile(String storedUser) throws Exception {
        // The stored profile is the server's first user, so the names, experience rows and city
        // asserted later all come from the server's seed data.
        JSONArray users = new JSONObject(server.dump()).getJSONArray("users");
        // A bare activity serves only as a Context for writing preferences before the main screen
        // exists.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        Mirinex.saveString(context, "userID", "u1");
        Mirinex.saveString(context, "connected", "true");
        Mirinex.saveString(context, "hasToken", "true");
        Mirinex.saveString(context, "user", users.getJSONObject(0).toString());
        // setup() runs create through resume; idling the main looper lets work the startup posted
        // finish before the menu is touched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Written after the main screen has started, so an override replaces the stored profile
        // that My profile then reads; an empty string opens every page empty.
        if (storedUser != null) Mirinex.saveString(main, "user", storedUser);
        main.findViewById(R.id.menuProfile).performClick();
        // Under Robolectric the menu click only records the intent; that recorded intent is handed
        // to AppDriver.open and the result cast to MyProfile.
        MyProfile profile = (MyProfile) AppDriver.open(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the latest date dialog after setting its picker. */
    private static void pickDate(int year, int month) {
        // The date field's click must have shown an AlertDialog holding a DatePicker; months are
        // zero-based as in DatePicker, so pickDate(2019, 2) shows as 3/2019, and the day is fixed
        // at 1 since rows show at most month and year.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A list's rows as "position|company|period;" (degree, school and period for education). */
    private static String rows(android.view.ViewGroup list) {
        // Each row gives its three text views in order, joined by | and closed by ;, so two rows
        // read like "A|B|1/2021 - ;C|D|3/2016 - 12/2020;". Education rows reuse the experience
        // ids, so one helper reads both lists.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.experiencePosition, R.id.experienceCompany, R.id.experiencePeriod}) {
                out.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(id == R.id.experiencePeriod ? ";" : "|");
            }
        }
        return out.toString();
    }

    /** Types into an autocomplete box and picks the first suggestion once the filter has answered. */
    private static void pickSuggestion(android.widget.AutoCompleteTextView box, String typed) throws InterruptedException {
        box.requestFocus();
        box.setText(typed);
        // Filtering answers asynchronously, so this waits up to ten seconds until the first
        // suggestion contains the typed text ignoring case; typing "Bank" waits for a row such as
        // "Banking" rather than taking a stale list from the previous filter.
        assertTrue(AppDriver.idleUntil(() -> box.getAdapter().getCount() > 0 && box.getAdapter().getItem(0).toString().toLowerCase().contains(typed.toLowerCase()), 10000));
        // A box with its own item listener has it called for position 0 with null views, so that
        // listener must work from the position alone; a box without one just takes the row's text.
        if (box.getOnItemClickListener() == null) {
            box.setText(box.getAdapter().getItem(0).toString()); // what the box itself does with a picked row
        } else {
            box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        }
        idle();
    }

    /** A gallery that answers one picture with its file path. */
    public static final class Gallery extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself; null makes a pick resolve to
         * no file.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Whatever the uri or selection, every query yields exactly one row whose _data column
         * holds path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aboutYouEditsTheDialogsAndUploadsThePicture() throws Exception {
        MyProfile profile = openMyProfile();
        assertEquals("Ana", MyProfileFragment.firstNameField.getText().toString());

        // Choosing a radio button both sets the field and dismisses the dialog, with no OK button
        // involved.
        MyProfileFragment.genderView.performClick();
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        gender.findViewById(R.id.maleRadioButton).performClick();
        assertEquals("Male", MyProfileFragment.genderView.getText().toString());
        assertFalse(gender.isShowing());

        // Seeding the field as month/day/year makes the dialog open its picker on that date, so
        // the year read back is 1987.
        MyProfileFragment.dobView.setText("3/9/1987");
        MyProfileFragment.dobView.performClick();
        AlertDialog dob = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = dob.findViewById(R.id.datePicker);
        assertEquals(1987, picker.getYear());
        // Month 6 is July in DatePicker's zero-based months, so 4 July 1990 is written back as
        // 7/4/1990 after OK and an idle.
        picker.updateDate(1990, 6, 4);
        dob.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/4/1990", MyProfileFragment.dobView.getText().toString());

        MyProfileFragment.depView.performClick();
        AlertDialog dep = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dep.findViewById(R.id.salesRadioButton)).performClick();
        assertEquals(profile.getString(R.string.sales), MyProfileFragment.depView.getText().toString());

        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // With a camera reported, the click still starts a chooser whose wrapped intent is
        // ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        profile.findViewById(R.id.myProfileCamera).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Feeding the result back starts the upload at once, so uploading is already true before
        // any idling; the test then waits up to 15 s for it to clear and checks the server holds a
        // picture keyed by u1.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(MyProfileFragment.uploading);
        assertTrue(AppDriver.idleUntil(() -> !MyProfileFragment.uploading, 15000));
        assertTrue(server.dump().contains("\"pictures\":[\"u1\"]"));
    }

    @Test
    public void workDetailsEditsYearsIndustrySkillsAndTheExperienceList() throws Exception {
        MyProfile profile = openMyProfile();
        profile.findViewById(R.id.myProfileWorkDetailsTV).performClick();
        // The tab click moves the pager to page 1 and recolours the tabs: the chosen one dark
        // green, the others dark grey.
        assertEquals(1, profile.viewPager.getCurrentItem());
        assertEquals(profile.getResources().getColor(R.color.mirinexGreenDark), profile.workDetailsTab.getCurrentTextColor());
        assertEquals(profile.getResources().getColor(R.color.mirinexGrayDark), profile.aboutYouTab.getCurrentTextColor());
        // Seed data gives two experience rows; a job with no end date shows nothing after the
        // dash.
        assertEquals("Product Manager|Tidewater Labs|1/2021 - ;Business Analyst|Northwind Apps|3/2016 - 12/2020;", rows(ProfileEditorFragment.experiencesLayout));

        ProfileEditorFragment.experienceText.performClick();
        AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) years.findViewById(R.id.sixTenRadioButton)).performClick();
        assertEquals(profile.getString(R.string._6_to_10_years), ProfileEditorFragment.experienceText.getText().toString());
        assertFalse(years.isShowing());

        pickSuggestion(ProfileEditorFragment.industryAutoComplete, "Bank");
        assertEquals("Banking", ProfileEditorFragment.industryAutoComplete.getText().toString());
        // A picked skill is appended to the list and the box is emptied for the next entry.
        pickSuggestion(ProfileEditorFragment.skillsAutoComplete, "Jav");
        assertEquals("[Roadmaps, User research, SQL, Java]", ProfileEditorFragment.skills.toString());
        assertEquals("", ProfileEditorFragment.skillsAutoComplete.getText().toString());
        android.view.ViewGroup tags = profile.findViewById(R.id.myProfileSkillsFL);
        // Clicking a tag removes its skill: child 1 is the second tag, User research.
        tags.getChildAt(1).performClick();
        assertEquals("[Roadmaps, SQL, Java]", ProfileEditorFragment.skills.toString());

        // add: company, position from the jobs list, From picked, "currently" ticked, saved
        ProfileEditorFragment.addExperienceButton.performClick();
        // The add button appends an editor as the third child, after the two seeded rows.
        android.view.ViewGroup editor = (android.view.ViewGroup) ProfileEditorFragment.experiencesLayout.getChildAt(2);
        ((TextView) editor.findViewById(R.id.myProfileCompany)).setText("Harbor Maps");
        pickSuggestion(editor.findViewById(R.id.myProfilePosition), "Data Sc");
        editor.findViewById(R.id.myProfileFrom).performClick();
        pickDate(2019, 2);
        // Ticking currently makes the To field unclickable, and the saved row ends with the
        // present string resource in place of an end date.
        editor.findViewById(R.id.myProfileCurrently).performClick();
        assertFalse(editor.findViewById(R.id.myProfileTo).isClickable());
        editor.findViewById(R.id.myProfileSubmit).performClick();
        String present = profile.getString(R.string.present);
        assertTrue(rows(ProfileEditorFragment.experiencesLayout).endsWith("Data Scientist|Harbor Maps|3/2019 - " + present + ";"));
        // Saving a new entry brings the open-editor count back to zero.
        assertEquals(0, ProfileEditorFragment.experienceEditCount);

        // edit the first row, then cancel: the row comes back as it was
        ProfileEditorFragment.experiencesLayout.getChildAt(0).findViewById(R.id.experienceEditButton).performClick();
        // Opening an editor on an existing row counts as one open edit.
        assertEquals(1, ProfileEditorFragment.experienceEditCount);
        ProfileEditorFragment.experiencesLayout.getChildAt(0).findViewById(R.id.myProfileCancel).performClick();
        assertTrue(rows(ProfileEditorFragment.experiencesLayout).startsWith("Product Manager|Tidewater Labs|1/2021 - ;"));

        // edit the second row and delete it after the confirm: the new row stays
        ProfileEditorFragment.experiencesLayout.getChildAt(1).findViewById(R.id.experienceEditButton).performClick();
        ProfileEditorFragment.experiencesLayout.getChildAt(1).findViewById(R.id.myProfileRemove).performClick();
        // Removal asks through a SweetAlert dialog; the row goes only after its confirm button and
        // an idle, and then the counter and the editing flag are both back at rest.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals("Product Manager|Tidewater Labs|1/2021 - ;Data Scientist|Harbor Maps|3/2019 - " + present + ";", rows(ProfileEditorFragment.experiencesLayout));
        assertEquals(0, ProfileEditorFragment.experienceEditCount);
        assertFalse(ProfileEditorFragment.editing);
    }

    @Test
    public void personalInfoEditsCountryEducationInterestsAndLocation() throws Exception {
        MyProfile profile = openMyProfile();
        profile.findViewById(R.id.myProfilePersonalInfoTV).performClick();
        // Page 2 opens showing the seeded city.
        assertEquals(2, profile.viewPager.getCurrentItem());
        assertEquals("Lisbon", ProfileConnectionsFragment.cityField.getText().toString());

        ProfileConnectionsFragment.countryField.performClick();
        ListView countries = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);
        // The country is found by its text, so the test does not depend on the list order; picking
        // the row sets the field and closes the dialog.
        int spain = -1;
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if ("Spain".equals(countries.getAdapter().getItem(i))) spain = i;
        }
        shadowOf(countries).performItemClick(spain);
        assertEquals("Spain", ProfileConnectionsFragment.countryField.getText().toString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Adding education sets educationFlag while the editor is open; the editor is the second
        // child, after the one seeded entry.
        profile.findViewById(R.id.myProfileAddEducation).performClick();
        assertTrue(ProfileConnectionsFragment.educationFlag);
        View editor = ProfileConnectionsFragment.educationContainer.getChildAt(1);
        ((TextView) editor.findViewById(R.id.myProfileCompany)).setText("Porto Business School");
        ((TextView) editor.findViewById(R.id.myProfilePosition)).setText("MBA");
        editor.findViewById(R.id.myProfileFrom).performClick();
        // Education rows show only years, so January 2013 to January 2015 reads as 2013 - 2015,
        // unlike experience's month/year.
        pickDate(2013, 0);
        editor.findViewById(R.id.myProfileTo).performClick();
        pickDate(2015, 0);
        editor.findViewById(R.id.myProfileSubmit).performClick();
        assertFalse(ProfileConnectionsFragment.educationFlag);
        assertEquals("MSc Informatics|University of Lisbon|9/2010 - 7/2012;MBA|Porto Business School|2013 - 2015;",
                rows(ProfileConnectionsFragment.educationContainer));
        ProfileConnectionsFragment.educationContainer.getChildAt(0).findViewById(R.id.experienceEditButton).performClick();
        // Removing the seeded entry after the confirm leaves only the new one, with the flag still
        // false.
        ProfileConnectionsFragment.educationContainer.getChildAt(0).findViewById(R.id.myProfileRemove).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals("MBA|Porto Business School|2013 - 2015;", rows(ProfileConnectionsFragment.educationContainer));
        assertFalse(ProfileConnectionsFragment.educationFlag);

        profile.findViewById(R.id.myProfileInterests).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Three boxes can be ticked; the fourth click leaves its box unchecked, so the choice is
        // capped at three, and OK stores the three labels as a JSON array of strings.
        for (int id : new int[] {R.id.interestsCheckBox1, R.id.interestsCheckBox2, R.id.interestsCheckBox3}) {
            ((CheckBox) dialog.findViewById(id)).performClick();
        }
        CheckBox fourth = dialog.findViewById(R.id.interestsCheckBox4);
        fourth.performClick();
        assertFalse(fourth.isChecked());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[\"Networking\",\"Hiring\",\"Finding a job\"]", ProfileConnectionsFragment.interests.toString());

        // the refresh looks the location up; a place the geocoder cannot name clears both fields
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) profile.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.15);
        here.setLongitude(-8.61);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        profile.findViewById(R.id.myProfileRefresh).performClick();
        assertTrue(AppDriver.idleUntil(() -> ProfileConnectionsFragment.cityField.getText().length() == 0, 10000));
        assertEquals("", ProfileConnectionsFragment.countryField.getText().toString());
    }

    @Test
    public void leavingSavesEveryPageAndStoresTheReply() throws Exception {
        MyProfile profile = openMyProfile();
        MyProfileFragment.blurbField.setText("Maps and coffee.");
        ProfileConnectionsFragment.phoneField.setText("+351 910 000 009");
        // Back finishes the screen at once; the save reply arrives later and is announced by a
        // toast, after which the stored user holds the edited blurb and phone and the events code
        // from the server.
        profile.findViewById(R.id.myProfileBackButton).performClick();
        assertTrue(profile.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> "Profile updated.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        JSONObject stored = new JSONObject(Mirinex.getString(profile, "user"));
        assertEquals("Maps and coffee.", stored.getString("blurb"));
        assertEquals("+351 910 000 009", stored.getString("phone_number"));
        assertEquals("ec-ana-5f2c91", stored.getString("events_code"));
        // The reply keeps experience in order: index 1 is the closed job with both dates, index 0
        // the current job with an empty end-date.
        JSONArray experience = stored.getJSONArray("experience");
        assertEquals(2, experience.length());
        assertEquals("Northwind Apps 3/2016 12/2020", experience.getJSONObject(1).getString("company") + " "
                + experience.getJSONObject(1).getString("start-date") + " " + experience.getJSONObject(1).getString("end-date"));
        assertEquals("", experience.getJSONObject(0).getString("end-date"));
        assertTrue(server.dump().contains("\"blurb\":\"Maps and coffee.\""));
    }

    @Test
    public void leavingStopsAtTheFirstIncompletePageAndWarnsFromTheSecondTry() throws Exception {
        MyProfile profile = openMyProfile();
        // Checks go page by page from the first: an empty first name sends the pager back to page
        // 0, and this first attempt shows no warning.
        profile.viewPager.setCurrentItem(2);
        MyProfileFragment.firstNameField.setText("");
        profile.onBackPressed();
        assertEquals(0, profile.viewPager.getCurrentItem());
        assertFalse(profile.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        MyProfileFragment.firstNameField.setText("Ana");
        // With an entry still open on page 1, the second attempt lands on page 1 and warns Profile
        // Incomplete; cancelling the warning keeps the screen open.
        ProfileEditorFragment.addExperienceButton.performClick();
        profile.onBackPressed();
        assertEquals(1, profile.viewPager.getCurrentItem());
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Profile Incomplete", ((TextView) warning.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        warning.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertFalse(profile.isFinishing());

        // Closing the open editor and emptying interests leaves page 2 as the failing page;
        // confirming the warning finishes the screen, and the server never gets an empty interests
        // list.
        ProfileEditorFragment.experiencesLayout.getChildAt(2).findViewById(R.id.myProfileCancel).performClick();
        ProfileConnectionsFragment.interests = new JSONArray();
        profile.onBackPressed();
        assertEquals(2, profile.viewPager.getCurrentItem());
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(profile.isFinishing());
        assertFalse(server.dump().contains("\"interests\":[]"));
    }

    @Test
    public void aSixthSkillIsRefusedAndADuplicateIgnored() throws Exception {
        openMyProfile();
        // The seed holds three skills, so Python twice and Excel add only two and reach the cap of
        // five; a sixth pick is refused with a Limit reached dialog.
        for (String skill : new String[] {"Python", "Python", "Excel"}) {
            pickSuggestion(ProfileEditorFragment.skillsAutoComplete, skill);
        }
        assertEquals("[Roadmaps, User research, SQL, Python, Excel]", ProfileEditorFragment.skills.toString());
        pickSuggestion(ProfileEditorFragment.skillsAutoComplete, "Android");
        assertEquals(5, ProfileEditorFragment.skills.size());
        SweetAlertDialog limit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Limit reached", ((TextView) limit.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
    }

    @Test
    public void anEntryWithAnEmptyFieldStaysOpenAndACancelledNewOneLeavesNoRow() throws Exception {
        openMyProfile();
        ProfileEditorFragment.addExperienceButton.performClick();
        View editor = ProfileEditorFragment.experiencesLayout.getChildAt(2);
        ((TextView) editor.findViewById(R.id.myProfileCompany)).setText("Harbor Maps");
        // Submitting with an empty position keeps the editor, still three children, and switches
        // that field's background to the error drawable.
        editor.findViewById(R.id.myProfileSubmit).performClick();
        assertEquals(3, ProfileEditorFragment.experiencesLayout.getChildCount());
        assertEquals(R.drawable.fill_square_shape_error, shadowOf(editor.findViewById(R.id.myProfilePosition).getBackground()).getCreatedFromResId());
        // Cancelling an unsaved new entry removes its row entirely and resets the counter.
        editor.findViewById(R.id.myProfileCancel).performClick();
        assertEquals(2, ProfileEditorFragment.experiencesLayout.getChildCount());
        assertEquals(0, ProfileEditorFragment.experienceEditCount);

        ProfileConnectionsFragment.educationContainer.getChildAt(0).findViewById(R.id.experienceEditButton).performClick();
        View education = ProfileConnectionsFragment.educationContainer.getChildAt(0);
        ((TextView) education.findViewById(R.id.myProfilePosition)).setText("");
        education.findViewById(R.id.myProfileSubmit).performClick();
        assertTrue(ProfileConnectionsFragment.educationFlag);
        education.findViewById(R.id.myProfileCancel).performClick();
        assertEquals("MSc Informatics|University of Lisbon|9/2010 - 7/2012;", rows(ProfileConnectionsFragment.educationContainer));
    }

    @Test
    public void aFailedUploadClosesTheProgressDialog() throws Exception {
        MyProfile profile = openMyProfile();
        File picture = File.createTempFile("picture", ".jpg");
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Stopping the server first makes the upload fail; the wait ends when uploading clears,
        // and the progress dialog must be dismissed by then.
        server.stop();
        profile.findViewById(R.id.myProfileCamera).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertTrue(AppDriver.idleUntil(() -> !MyProfileFragment.uploading, 15000));
        // Already stopped above, so tearDown must not stop it again.
        server = null;
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutACameraTheGalleryOpensAndAPickWithoutAPathUploadsNothing() throws Exception {
        MyProfile profile = openMyProfile();
        // Without a camera the chooser still wraps ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        profile.findViewById(R.id.myProfileCamera).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A null path resolves the pick to no file, so no upload starts and no progress dialog
        // appears.
        Gallery.path = null;
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertFalse(MyProfileFragment.uploading);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void anEmptyStoredProfileOpensEveryPageEmpty() throws Exception {
        // An empty stored profile string leaves all three pages blank: no name, no experience
        // rows, no city.
        openMyProfile("");
        assertEquals("", MyProfileFragment.firstNameField.getText().toString());
        assertEquals(0, ProfileEditorFragment.experiencesLayout.getChildCount());
        assertEquals("", ProfileConnectionsFragment.cityField.getText().toString());
    }

    @Test
    public void aStoredDateWithAWordOpensThePickerAtJanuary2000() throws Exception {
        JSONObject user = new JSONObject(server.dump()).getJSONArray("users").getJSONObject(0);
        // A start date with a word in place of the month number makes the From picker fall back to
        // January 2000, year 2000 and month index 0.
        user.getJSONArray("experience").getJSONObject(0).put("start-date", "Jan/2021");
        openMyProfile(user.toString());
        ProfileEditorFragment.experiencesLayout.getChildAt(0).findViewById(R.id.experienceEditButton).performClick();
        ProfileEditorFragment.experiencesLayout.getChildAt(0).findViewById(R.id.myProfileFrom).performClick();
        DatePicker picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.datePicker);
        assertEquals(2000, picker.getYear());
        assertEquals(0, picker.getMonth());
    }
}

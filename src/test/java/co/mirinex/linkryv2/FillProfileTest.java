/*
 * Exercises the two-page profile form that a new account fills in. Each test opens
 * FillProfileActivity with a stored user id and a sign-up JSON in its "user" extra. It then fills
 * fields through the fragments' static views and dialogs and pages with the Next and Back buttons.
 * A complete form is saved to the stub server: success stores the returned user and a connected
 * flag, then starts MainActivity after a delay, while a refused save keeps the form on the
 * personal page. The form's field statics and Mirinex's ids outlive the activity, so setUp clears
 * them.
 */
package co.mirinex.linkryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.fragments.profile.AboutYouFragment;
import co.mirinex.fragments.profile.PersonalInfoFragment;
import co.mirinex.stubserver.StubServer;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FillProfileTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The form keeps entered values in statics. Clearing them to null stops a previous test's
        // values from pre-filling this one, and it leaves gender and birth date empty.
        FillProfileActivity.firstName = FillProfileActivity.lastName = FillProfileActivity.gender = FillProfileActivity.dateOfBirth = null;
        FillProfileActivity.city = FillProfileActivity.country = FillProfileActivity.email = FillProfileActivity.phoneNumber = null;
        Mirinex.eventsCode = Mirinex.userId = ""; // a new account has not been through the main screen
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The form as a new account reaches it: the stored id and the sign-up reply's user as the "user" extra. */
    private FillProfileActivity open(String userId) {
        // A plain activity serves only as a context for saving the user id before the form reads
        // it.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        Mirinex.saveString(context, "userID", userId);
        // The extra supplies the id, names and e-mail that pre-fill the form's name and e-mail
        // fields.
        Intent intent = new Intent(context, FillProfileActivity.class).putExtra("user", "{\"id\":\"" + userId + "\",\"firstname\":\"Ana\",\"lastname\":\"Ferreira\",\"email\":\"ana@example.com\"}");
        FillProfileActivity form = (FillProfileActivity) AppDriver.open(intent);
        // Running the looper lets the pager attach its fragments, whose static views the tests
        // then use.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static void next(FillProfileActivity form) {
        form.findViewById(R.id.fillProfileNext).performClick();
        // Idling after the click lets the page change and any posted work complete before the test
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gender and birth date through their dialogs; page 1 then filled with city, country and phone. */
    private static void fillBothPages(FillProfileActivity form) {
        AboutYouFragment.genderView.performClick();
        // Picking the radio button in the gender dialog sets the gender; no separate confirm
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.femaleRadioButton).performClick();
        AboutYouFragment.dateOfBirthView.performClick();
        AlertDialog dob = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dob.findViewById(R.id.datePicker)).updateDate(1988, 3, 12);
        dob.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first page is now complete, so Next moves to page 1, where city, country and phone
        // are typed.
        next(form);
        PersonalInfoFragment.cityView.setText("Porto");
        PersonalInfoFragment.countryView.setText("Portugal");
        PersonalInfoFragment.phoneView.setText("+351 910 000 001");
    }

    @Test
    public void theFormSavesBothPagesAndOpensTheMainScreen() throws Exception {
        FillProfileActivity form = open("u1");
        // The first name comes from the "user" extra.
        assertEquals("Ana", AboutYouFragment.firstNameView.getText().toString());
        fillBothPages(form);
        assertEquals(1, form.pager.getCurrentItem());
        // Page 1 shows the e-mail from the "user" extra without the test typing it.
        assertEquals("ana@example.com", PersonalInfoFragment.emailView.getText().toString());
        next(form);
        // The last Next starts the save: the pager moves to page 2 and Next is hidden while the
        // request runs.
        assertEquals(2, form.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.fillProfileNext).getVisibility());
        // The saved user replaces the stored "user" preference only after the server replies. The
        // reply carries the entered fields and the server's events_code.
        assertTrue(AppDriver.idleUntil(() -> Mirinex.getString(form, "user").contains("Porto"), 10000));
        JSONObject user = new JSONObject(Mirinex.getString(form, "user"));
        assertEquals("female 4/12/1988 +351 910 000 001", user.getString("gender") + " " + user.getString("DOB") + " " + user.getString("phone_number"));
        assertEquals("ec-ana-5f2c91", user.getString("events_code"));
        assertEquals("true", Mirinex.getString(form, "connected"));
        // Switching to the main screen is delayed: the form is still open 900 ms on and gone by
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(!form.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(form).getNextStartedActivity();
        // Started intents without a component are skipped until the MainActivity intent is
        // reached.
        while (started.getComponent() == null) {
            started = shadowOf(form).getNextStartedActivity(); // broadcasts the location stand-in sends
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void eachStepStaysWhileAFieldIsMissingOrWrongAndBackReturns() {
        FillProfileActivity form = open("u1");
        // With only the last name cleared, Next stays on page 0. The last name, gender and birth
        // date boxes turn to the error shape, while the filled first name keeps the normal one.
        AboutYouFragment.lastNameView.setText("");
        next(form);
        assertEquals(0, form.pager.getCurrentItem());
        for (int id : new int[] {R.id.fillProfileLastname, R.id.fillProfileGender, R.id.fillProfileDOB}) {
            assertEquals(R.drawable.fill_square_shape_error, shadowOf(form.findViewById(id).getBackground()).getCreatedFromResId());
        }
        assertEquals(R.drawable.fill_square_shape, shadowOf(form.findViewById(R.id.fillProfileFirstname).getBackground()).getCreatedFromResId());

        AboutYouFragment.lastNameView.setText("Ferreira");
        fillBothPages(form);
        // On page 1 the heading changes from the about-you title to the personal-information one.
        assertEquals(form.getString(R.string.personnal_informations), form.aboutYouView.getText().toString());
        // An e-mail with nothing after the @ counts as wrong, and a city left as the placeholder
        // string counts as missing, so both boxes show the error shape.
        PersonalInfoFragment.emailView.setText("ana@");
        PersonalInfoFragment.cityView.setText(form.getString(R.string.city));
        next(form);
        assertEquals(1, form.pager.getCurrentItem());
        assertEquals(R.drawable.fill_square_shape_error, shadowOf(form.findViewById(R.id.fillProfileEmail).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fill_square_shape_error, shadowOf(form.findViewById(R.id.fillProfileCity).getBackground()).getCreatedFromResId());

        // Back returns to page 0, restores the about-you heading and hides itself, since page 0
        // has no previous page.
        form.findViewById(R.id.fillProfileBack).performClick();
        assertEquals(0, form.pager.getCurrentItem());
        assertEquals(form.getString(R.string.about_you), form.aboutYouView.getText().toString());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.fillProfileBack).getVisibility());
    }

    @Test
    public void aRefusedSaveBringsThePersonalPageBack() throws Exception {
        // The stub server refuses the save for account u9.
        FillProfileActivity form = open("u9");
        fillBothPages(form);
        next(form);
        assertTrue(AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // The toast text is compared exactly as the app shows it.
        assertEquals("An error occurred, pleas try again..", ShadowToast.getTextOfLatestToast());
        // After the refusal the form is back on page 1 with Next visible again, and no user has
        // been stored.
        assertEquals(1, form.pager.getCurrentItem());
        assertEquals(View.VISIBLE, form.findViewById(R.id.fillProfileNext).getVisibility());
        assertEquals("null", Mirinex.getString(form, "user"));
    }
}

/*
 * Robolectric tests of the Filters screen. Three autocomplete boxes (positions, skills,
 * industries) turn picked suggestions into removable chips, and three buttons set the nearby
 * distance. Changed settings are sent to the stub server when the screen is left. setUp clears
 * Mirinex.eventsCode and userId, starts the server and stores a signed-in u1. Results are read
 * from the server's JSON dump under settings, from local preferences, and from the main pager's
 * page count. openFilters builds Filters directly, after setting the static mixpanel and
 * autocomplete database on MainActivity that Filters reads.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.autocomplete.AutocompleteDatabase;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.stubserver.StubServer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Mirinex.eventsCode = "";
        Mirinex.userId = "";
        server = AppDriver.startServer();
        Mirinex.saveString(app, "connected", "true");
        Mirinex.saveString(app, "hasToken", "true");
        Mirinex.saveString(app, "userID", "u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Filters as the bottom bar opens it, with what MainActivity has set up before. */
    private Filters openFilters() {
        // Building Filters directly skips MainActivity, so its static mixpanel and
        // autocompleteDatabase are set here first.
        MainActivity.mixpanel = MixpanelAPI.getInstance(app, "test");
        MainActivity.autocompleteDatabase = new AutocompleteDatabase(app);
        return Robolectric.buildActivity(Filters.class, new Intent(app, Filters.class)).setup().get();
    }

    /** Types into a box, waits for the suggestions, and taps the first (the box hands the tap to its listener). */
    private static void pick(AutoCompleteTextView box, String typed, String expected) throws Exception {
        box.requestFocus();
        box.setText(typed);
        // Waits until the adapter has suggestions and the first one equals the expected text,
        // since filtering finishes asynchronously.
        assertTrue(AppDriver.idleUntil(() -> box.getAdapter().getCount() > 0 && expected.equals(box.getAdapter().getItem(0)), 5000));
        // The listener is called with null parent and view and position 0, so it must work from
        // the position alone.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    private JSONObject serverSettings() throws Exception {
        // The dump is JSON text with settings keyed by user id; this returns u1's entry.
        return new JSONObject(server.dump()).getJSONObject("settings").getJSONObject("u1");
    }

    private static int nearbyCount() {
        // Counts the pager's pages minus one; the tests treat that as the number of nearby users.
        return MainActivity.viewPager.getAdapter().getCount() - 1;
    }

    @Test
    public void chosenFiltersAreSentOnLeavingAndNearbyHonoursThem() throws Exception {
        Activity main = AppDriver.launch();
        // With no filters, four nearby users are expected; after the filters are saved, a relaunch
        // is expected to leave one.
        assertTrue(AppDriver.idleUntil(() -> nearbyCount() == 4, 10000));
        main.findViewById(R.id.mainFiltersTV).performClick();
        Filters filters = (Filters) AppDriver.open(shadowOf(main).getNextStartedActivity());
        pick(filters.positionsAutoComplete, "Software", "Software Engineer");
        // Each chip reads the pick followed by three spaces and "X", and the box is emptied after
        // a pick.
        assertEquals("Software Engineer   X", ((TextView) filters.positionsFlow.getChildAt(0)).getText().toString());
        assertEquals("", filters.positionsAutoComplete.getText().toString());
        pick(filters.skillsAutoComplete, "sq", "SQL");
        filters.findViewById(R.id.filtersSuperImportant).performClick();
        filters.findViewById(R.id.filtersBackButton).performClick();
        assertTrue(filters.isFinishing());
        // Waits until the dump shows a positions array ending in "Software Engineer" before
        // reading the stored settings.
        assertTrue(AppDriver.idleUntil(() -> server.dump().contains("Software Engineer\"]"), 10000));
        JSONObject stored = serverSettings();
        // The super-important choice is stored as "si"; skills go to the server, while positions
        // are kept locally as JSON array text.
        assertEquals("si", stored.getString("nearby_distance"));
        assertEquals("[\"SQL\"]", stored.getJSONArray("nearby_skills").toString());
        assertEquals("[\"Software Engineer\"]", Mirinex.getString(app, "positions"));

        AppDriver.launch();
        assertTrue(AppDriver.idleUntil(() -> nearbyCount() == 1, 10000));
    }

    @Test
    public void savedChoicesShowAsChipsAndOnlyChangedSectionsAreSent() throws Exception {
        Mirinex.saveString(app, "nearbyDistance", "si");
        Mirinex.saveString(app, "positions", "[\"Designer\",\"Lawyer\"]");
        Mirinex.saveString(app, "industries", "[\"Banking\"]");
        // A skills value that is not a JSON list yields no chips and, since skills are left
        // untouched, is kept as is.
        Mirinex.saveString(app, "skills", "not a list");
        Filters filters = openFilters();
        // The saved "si" shows the super-important button in mirinexGreenDark and the
        // not-important button in mirinexGrayDark.
        assertEquals(app.getResources().getColor(R.color.mirinexGreenDark), filters.superImportantButton.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.mirinexGrayDark), filters.notImportantButton.getCurrentTextColor());
        assertEquals(2, filters.positionsFlow.getChildCount());
        assertEquals(0, filters.skillsFlow.getChildCount());
        // Tapping a chip removes it, so one position and no industries remain.
        filters.positionsFlow.getChildAt(0).performClick();
        filters.industriesFlow.getChildAt(0).performClick();
        assertEquals(1, filters.positionsFlow.getChildCount());
        filters.onBackPressed();
        // The test expects the server to receive only the remaining role, an empty industries list
        // and the distance "ni". Locally, industries become "[]" and skills keep their text.
        assertTrue(AppDriver.idleUntil(() -> server.dump().contains("\"nearby_roles\":[\"Lawyer\"]"), 10000));
        assertEquals("[]", Mirinex.getString(app, "industries"));
        assertEquals("not a list", Mirinex.getString(app, "skills"));
        JSONObject stored = serverSettings();
        assertEquals(0, stored.getJSONArray("nearby_industries").length());
        assertEquals("ni", stored.getString("nearby_distance"));
    }

    @Test
    public void eachBoxSuggestsFromItsOwnList() throws Exception {
        Filters filters = openFilters();
        // The same prefix "Manag" gives a different first suggestion in the positions and skills
        // boxes, so each adapter filters its own list.
        pick(filters.positionsAutoComplete, "Manag", "Product Manager");
        pick(filters.skillsAutoComplete, "Manag", "Project Management");
        pick(filters.industriesAutoComplete, "ban", "Banking");
        // Only one industry matches "ban".
        assertEquals(1, filters.industriesAdapter.getCount());
        // The upper-case "BAN" still finds Banking, and picking it a second time leaves one chip
        // and one entry in selectedIndustries.
        pick(filters.industriesAutoComplete, "BAN", "Banking");
        assertEquals(1, filters.industriesFlow.getChildCount());
        assertEquals("[Banking]", filters.selectedIndustries.toString());
        assertEquals("[Project Management]", filters.selectedSkills.toString());
        assertEquals("[Product Manager]", filters.selectedPositions.toString());
    }

    @Test
    public void nearbyChoicesNeedLocationExceptNotImportant() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(app.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // u2 has no settings on the server, so the wait below can look for its entry appearing.
        Mirinex.saveString(app, "userID", "u2");
        Filters filters = openFilters();
        // With both providers off, the would-be-nice and super-important buttons only open the
        // disabled-location dialog and leave distanceChanged false. The dialog's confirm button
        // opens the location source settings.
        for (int button : new int[] {R.id.filtersWouldBeNice, R.id.filtersSuperImportant}) {
            filters.findViewById(button).performClick();
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Location services are disabled", dialog.getTitleText());
            assertFalse(filters.distanceChanged);
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(filters).getNextStartedActivity().getAction());
        }
        // Neither refused choice was saved: the reader still returns the text "null" for the
        // missing key.
        assertEquals("null", Mirinex.getString(app, "nearbyDistance"));
        // Not important needs no location, so it is saved as "ni" and highlighted at once.
        filters.findViewById(R.id.filtersNotImportant).performClick();
        assertEquals("ni", Mirinex.getString(app, "nearbyDistance"));
        assertEquals(app.getResources().getColor(R.color.mirinexGreenDark), filters.notImportantButton.getCurrentTextColor());
        // A tap on the title also leaves the screen and triggers the send for u2.
        filters.findViewById(R.id.filtersTitle).performClick();
        assertTrue(filters.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> server.dump().contains("\"u2\":{"), 10000));
        assertEquals("ni", new JSONObject(server.dump()).getJSONObject("settings").getJSONObject("u2").getString("nearby_distance"));
    }

    private static Object first(android.widget.ArrayAdapter adapter) {
        // Returns null for an empty adapter, so assertEquals reports a mismatch instead of getItem
        // throwing.
        return adapter.getCount() == 0 ? null : adapter.getItem(0);
    }

    /** The filter thread runs the next keystroke's pass before the main thread shows the previous one's suggestions. */
    @Test
    public void suggestionsShownAfterTheNextKeystrokeWasFilteredAreTheirOwn() throws Exception {
        Filters filters = openFilters();
        PositionsFilter positions = (PositionsFilter) filters.positionsAdapter.getFilter();
        // The test calls the filter methods directly, which it can because it shares the package
        // with the filters. The "Manag" results are computed, the "Managx" pass runs next, and
        // only then are the first results published; the adapter must show the results it was
        // handed, not anything left by the later pass.
        var managers = positions.performFiltering("Manag");
        positions.performFiltering("Managx");
        positions.publishResults("Manag", managers);
        assertEquals("Product Manager", first(filters.positionsAdapter));
        SkillsFilter skills = (SkillsFilter) filters.skillsAdapter.getFilter();
        var management = skills.performFiltering("Manag");
        skills.performFiltering("Managx");
        skills.publishResults("Manag", management);
        assertEquals("Project Management", first(filters.skillsAdapter));
        IndustriesFilter industries = (IndustriesFilter) filters.industriesAdapter.getFilter();
        var banking = industries.performFiltering("ban");
        industries.performFiltering("banx");
        industries.publishResults("ban", banking);
        // The same ordering is checked on industries: after publishing "ban" over the later "banx"
        // pass, exactly one suggestion, Banking, is shown.
        assertEquals(1, filters.industriesAdapter.getCount());
        assertEquals("Banking", first(filters.industriesAdapter));
    }
}

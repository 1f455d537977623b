/*
 * Shows and edits the user's search filters: a three-way nearby importance choice plus chip lists
 * of positions, skills and industries. onCreate binds the views, fonts and autocomplete adapters,
 * then loadFilters reads the stored values and rebuilds the chips and the selected lists. The item
 * and chip click listeners in this package change the selected lists directly and set the matching
 * changed flag. When the screen is left by the back key, the title or the back button, saveFilters
 * stores each changed list locally and sends only the changed groups to the settings API in one
 * PUT request.
 */
package co.mirinex.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filters extends Activity {

	/**
	 * Set to this activity in onCreate and used for stored-value lookups, the settings URL and the
	 * location service, so it must be assigned before loadFilters runs.
	 */
	Context context;
	private Typeface iconTypeface;
	Typeface lightTypeface;
	
	private TextView backButton;
	private TextView titleView;
	private TextView searchIcon1;
	private TextView searchIcon2;
	private TextView searchIcon3;
	private TextView whoDoYouWantView;
	private TextView distanceView;
	private TextView nearbyHintView;
	TextView wouldBeNiceButton;
	TextView notImportantButton;
	TextView superImportantButton;
	private TextView rolesView;
	private TextView skillsView;
	private TextView industriesView;
	
	FlowLayout positionsFlow;
	FlowLayout skillsFlow;
	FlowLayout industriesFlow;
	AutoCompleteTextView positionsAutoComplete;
	AutoCompleteTextView skillsAutoComplete;
	AutoCompleteTextView industriesAutoComplete;
	
	/**
	 * The item click listeners read these adapters to turn a clicked drop-down position back into
	 * its text.
	 */
	PositionsAdapter positionsAdapter;
	SkillsAdapter skillsAdapter;
	IndustriesAdapter industriesAdapter;
	// Nearby distance setting that is sent to the API when it has changed
	String nearbyDistance = "";
	/**
	 * One list of selected names per chip group, in the same order as the chips. The item click
	 * handlers add a name only when indexOf finds no equal entry. loadFilters rebuilds these lists
	 * from storage and saveFilters copies them to JSON.
	 */
	ArrayList selectedPositions;
	ArrayList selectedSkills;
	ArrayList selectedIndustries;
	
	/**
	 * Used both to parse the stored strings on load and, as fresh arrays, to build the values sent
	 * on save.
	 */
	private JSONArray positionsJson;
	private JSONArray skillsJson;
	private JSONArray industriesJson;
	
	/**
	 * The click listeners set these when a group is edited. saveFilters sends only the groups
	 * whose flag is true and makes no request when all four are false. They start false on each
	 * creation, so leaving the screen without edits uploads nothing.
	 */
	boolean distanceChanged = false;
	boolean industriesChanged = false;
	boolean positionsChanged = false;
	boolean skillsChanged = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		context = Filters.this;
		
		ActivityHelper.initialize(Filters.this);
		
		// Load up the flow layout views (here we place our chips!)
		positionsFlow = (FlowLayout) findViewById(R.id.filtersPositionsFL);
		skillsFlow = (FlowLayout) findViewById(R.id.filtersSkillsFL);		
		industriesFlow = (FlowLayout) findViewById(R.id.filtersIndustriesFL);
		
		backButton = (TextView) findViewById(R.id.filtersBackButton);
		backButton.setOnClickListener(new FiltersBackClickListener(Filters.this));
		
		titleView = (TextView) findViewById(R.id.filtersTitle);
		titleView.setOnClickListener(new FiltersTitleClickListener(Filters.this));
		
		whoDoYouWantView = (TextView) findViewById(R.id.filtersWhoDoYouWant);
		distanceView = (TextView) findViewById(R.id.filtersDistance);
		nearbyHintView = (TextView) findViewById(R.id.filtersProfessionalsShouldBeNearby);
		
		// These are the top options for sorting
		wouldBeNiceButton = (TextView) findViewById(R.id.filtersWouldBeNice);
		notImportantButton = (TextView) findViewById(R.id.filtersNotImportant);
		superImportantButton = (TextView) findViewById(R.id.filtersSuperImportant);
		
		rolesView = (TextView) findViewById(R.id.filtersRoles);
		skillsView = (TextView) findViewById(R.id.filtersSkills);
		positionsAutoComplete = (AutoCompleteTextView) findViewById(R.id.filtersPositions);
		skillsAutoComplete = (AutoCompleteTextView) findViewById(R.id.filtersSkillsAC);
		industriesView = (TextView) findViewById(R.id.filtersIndustries);
		industriesAutoComplete = (AutoCompleteTextView) findViewById(R.id.filtersIndustriesAC);
		
		
		searchIcon1 = (TextView) findViewById(R.id.filtersSearchIcon1);
		searchIcon2 = (TextView) findViewById(R.id.filtersSearchIcon2);
		searchIcon3 = (TextView) findViewById(R.id.filtersSearchIcon3);
		
		// Get our primary typeface for the light Exo fonts
		lightTypeface = FontLoader.getTypeface(context, "Exo-Light");
		// Get the fontawesome typeface
		iconTypeface = FontLoader.getTypeface(Filters.this, "fontawesome-webfont");
		
		// Set all the fonts now
		backButton.setTypeface(iconTypeface);
		titleView.setTypeface(lightTypeface);
		whoDoYouWantView.setTypeface(lightTypeface);
		distanceView.setTypeface(lightTypeface);
		nearbyHintView.setTypeface(lightTypeface);
		wouldBeNiceButton.setTypeface(lightTypeface);
		notImportantButton.setTypeface(lightTypeface);
		superImportantButton.setTypeface(lightTypeface);
		rolesView.setTypeface(lightTypeface);
		positionsAutoComplete.setTypeface(lightTypeface);
		skillsView.setTypeface(lightTypeface);
		skillsAutoComplete.setTypeface(lightTypeface);
		industriesAutoComplete.setTypeface(lightTypeface);
		industriesView.setTypeface(lightTypeface);
		
		searchIcon1.setTypeface(iconTypeface);
		searchIcon2.setTypeface(iconTypeface);
		searchIcon3.setTypeface(iconTypeface);

		// Set the click listeners of the three nearby importance options
		wouldBeNiceButton.setOnClickListener(new WouldBeNiceClickListener(Filters.this));				
		notImportantButton.setOnClickListener(new NotImportantClickListener(Filters.this));
		superImportantButton.setOnClickListener(new SuperImportantClickListener(Filters.this));
		
		// Set the autocomplete text views to have the adapter to
		// be able to select from our big list, with a drop down width of 550
		positionsAdapter = new PositionsAdapter(Filters.this,Filters.this, R.layout.fill_positions, new ArrayList<String>(Arrays.asList(Mirinex.tags)));
		positionsAutoComplete.setAdapter(positionsAdapter);
		positionsAutoComplete.setDropDownWidth(550);
		positionsAutoComplete.setOnItemClickListener(new PositionsItemClickListener(Filters.this));				

		// Unlike the other two, the skills adapter starts from Mirinex.EMPTY_ARRAY instead of a
		// fixed list.
		skillsAdapter = new SkillsAdapter(Filters.this,Filters.this, R.layout.fill_positions, new ArrayList<String>(Arrays.asList(Mirinex.EMPTY_ARRAY)));
		skillsAutoComplete.setAdapter(skillsAdapter);
		skillsAutoComplete.setDropDownWidth(550);
		skillsAutoComplete.setOnItemClickListener(new SkillsItemClickListener(Filters.this));	
		
		industriesAdapter = new IndustriesAdapter(Filters.this,Filters.this, R.layout.fill_positions, new ArrayList<String>(Arrays.asList(Mirinex.industries)));
		industriesAutoComplete.setAdapter(industriesAdapter);
		industriesAutoComplete.setDropDownWidth(550);
		industriesAutoComplete.setOnItemClickListener(new IndustriesItemClickListener(Filters.this));
		
		// Load the saved filter values and show them
		loadFilters();
	}
	
	/**
	 * Must run after onCreate has found the flow layouts and loaded lightTypeface, because each
	 * saved entry is turned into a chip immediately.
	 */
	private void loadFilters() {
		// A stored value equal to the string "null" is treated as nothing saved, and each of the
		// four keys is checked that way below.
		String nearby = Mirinex.getString(context, "nearbyDistance");
		String industries = Mirinex.getString(context, "industries");
		String positions = Mirinex.getString(context, "positions");
		String skills = Mirinex.getString(context, "skills");
		// Highlight the saved nearby option
		if (nearby.equals("null") || nearby.equals("ni")) {
			// No saved choice or "ni" highlights Not Important, while "si" and "wbn" select Super
			// Important and Would Be Nice. Any other value leaves the layout's default styling. In
			// each branch exactly one button gets green text and a _selected background, and the
			// other two are reset to gray.
			wouldBeNiceButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape);
			notImportantButton.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
			notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left_selected);
			superImportantButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right);
		} else if (nearby.equals("si")) {
			wouldBeNiceButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape);
			notImportantButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left);
			superImportantButton.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
			superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right_selected);	
		}else if (nearby.equals("wbn")) {
			wouldBeNiceButton.setTextColor(getResources().getColor(R.color.mirinexGreenDark));
			wouldBeNiceButton.setBackgroundResource(R.drawable.filters_square_shape_selected);
			notImportantButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			notImportantButton.setBackgroundResource(R.drawable.filters_round_corners_left);
			superImportantButton.setTextColor(getResources().getColor(R.color.mirinexGrayDark));
			superImportantButton.setBackgroundResource(R.drawable.filters_round_corners_right);		
		}
		
		// Now industries, which is stored as a string. Parse it to an array and then
		// add each item as a chip (and item to the list)
		selectedIndustries = new ArrayList();
		// Example: a stored value of ["Finance","Retail"] gives selectedIndustries [Finance,
		// Retail] and two chips in that order. If the string is not a JSON array, the constructor
		// throws before any item is added, so the list stays empty and no chip is shown.
		if (!industries.equals("null")) {
			try {
				industriesJson = new JSONArray(industries);
				int industriesLength = industriesJson.length();
				for (int i=0; i < industriesLength; i++) {
					selectedIndustries.add(industriesJson.get(i).toString());
					addIndustryChip(industriesJson.get(i).toString());
				}
			} catch (JSONException e) {
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
			}
		}
		
		// Positions! In the same vein, if there is a string, we collect it
		// (the string is essentially a JSONArray represented as string) and put all 
		// those values into positions
		selectedPositions = new ArrayList();
		// Same parsing as for industries, filling selectedPositions and the positions flow.
		if (!positions.equals("null")) {
			try {
				positionsJson = new JSONArray(positions);
				int positionsLength = positionsJson.length();
				for (int i=0; i < positionsLength; i++) {
					selectedPositions.add(positionsJson.get(i).toString());
					addPositionChip(positionsJson.get(i).toString());
				}
			} catch (JSONException e) {
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
			}
		}
		
		// Same thing should occur with the final skills
		selectedSkills = new ArrayList();
		// Same again for skills. A parse failure leaves selectedSkills empty.
		if (!skills.equals("null")) {
			try {
				skillsJson = new JSONArray(skills);
				int skillsLength = skillsJson.length();
				for (int i=0; i < skillsLength; i++) {
					selectedSkills.add(skillsJson.get(i).toString());
					addSkillChip(skillsJson.get(i).toString());
				}
			} catch (JSONException e) {
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
			}
		}
	}
	
	/**
	 * Builds a removable chip: a white-text TextView with 5 px margins, 10/5 px padding and 16 sp
	 * text. The label appends "   X" to the name, but the click listener gets the bare input, so
	 * removal looks up the name as it is stored in selectedPositions.
	 */
	final void addPositionChip(String input) {
		TextView tv = new TextView(Filters.this);
		FlowLayoutParams param = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 5;
		param.rightMargin = 5;
		param.bottomMargin = 5;
		param.topMargin = 5;
		tv.setPadding(10,5,10,5);
		tv.setTypeface(lightTypeface);
		tv.setTextColor(getResources().getColor(R.color.mirinexWhite));
		tv.setBackgroundResource(R.drawable.buttonshape_interests);
		tv.setTextSize(16);
		tv.setText(input+"   X");
		tv.setOnClickListener(new PositionChipClickListener(Filters.this, input));
		// Our chip has been made, now just add it (and add its clicklistener)
		positionsFlow.addView(tv, param);		
	}
	
	/**
	 * Same chip construction as addPositionChip, placed in skillsFlow and removed through
	 * SkillChipClickListener.
	 */
	final void addSkillChip(String input) {
		TextView tv = new TextView(Filters.this);
		FlowLayoutParams param = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 5;
		param.rightMargin = 5;
		param.bottomMargin = 5;
		param.topMargin = 5;
		tv.setPadding(10,5,10,5);
		tv.setTypeface(lightTypeface);
		tv.setTextColor(getResources().getColor(R.color.mirinexWhite));
		tv.setBackgroundResource(R.drawable.buttonshape_interests);
		tv.setTextSize(16);
		tv.setText(input+"   X");
		tv.setOnClickListener(new SkillChipClickListener(Filters.this, input));
		// Our chip has been made, now just add it (and add its clicklistener)
		skillsFlow.addView(tv, param);
		
	}
	
	/**
	 * Same chip construction again, placed in industriesFlow and removed through
	 * IndustryChipClickListener.
	 */
	final void addIndustryChip(String input) {
		TextView tv = new TextView(Filters.this);
		FlowLayoutParams param = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 5;
		param.rightMargin = 5;
		param.bottomMargin = 5;
		param.topMargin = 5;
		tv.setPadding(10,5,10,5);
		tv.setTypeface(lightTypeface);
		tv.setTextColor(getResources().getColor(R.color.mirinexWhite));
		tv.setBackgroundResource(R.drawable.buttonshape_interests);
		tv.setTextSize(16);
		tv.setText(input+"   X");
		tv.setOnClickListener(new IndustryChipClickListener(Filters.this, input));
		// Our chip has been made, now just add it (and add its clicklistener)
		industriesFlow.addView(tv, param);		
	}
	
	
	/**
	 * Reports whether GPS or network location is turned on, returning true if either is enabled.
	 * Each provider query sits in its own try, so an exception from one counts as that provider
	 * being off without skipping the other.
	 */
	public final boolean isLocationEnabled() {
	    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    boolean gps_enabled = false;
	    boolean network_enabled = false;

	    try {
	        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    } catch (Exception ex) {}

	    try {
	        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    } catch (Exception ex) {}

	    return gps_enabled || network_enabled;
	}

    @Override
    public void onBackPressed() {
    	// Saving must come before super.onBackPressed finishes the activity. The slide transition
    	// is set after finishing so that it applies to this exit.
    	saveFilters();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }
    
    /**
     * Builds one JSON body that holds only the changed groups. For each changed list it rebuilds
     * the JSONArray from the list, stores its text locally under the same key loadFilters reads,
     * puts it in the body under a nearby_ key and logs a Filter event with the group type.
     * Distance is added only to the body and is not stored locally. Example: with only skills
     * changed to [Java], the body is {"nearby_skills":["Java"]}.
     */
    final void saveFilters() {
    	JSONObject profileObject = new JSONObject();
    	if (distanceChanged == true) {
	    	try {
				// nearbyDistance holds whatever value was last assigned to it, starting as an
				// empty string.
				profileObject.put("nearby_distance", nearbyDistance);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	// A JSON error while building the event properties is ignored, so the save continues.
	    	try {
		       	JSONObject props = new JSONObject();
		       	props.put("type", "Distance");
		       	MainActivity.mixpanel.track("Filter",props);
	    	} catch (JSONException e) {}
    	}
    	if (industriesChanged == true) {
	    	int industryCount = selectedIndustries.size();
	    	// A fresh array replaces the one parsed at load, so names whose chips were removed are
	    	// left out.
	    	industriesJson = new JSONArray();
	    	for (int i=0; i < industryCount; i++) {
	    		industriesJson.put(selectedIndustries.get(i));
	    	}
	    	Mirinex.saveString(Filters.this, "industries", industriesJson.toString());
	    	try {
				profileObject.put("nearby_industries", industriesJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	try {
		       	JSONObject props = new JSONObject();
		       	props.put("type", "Industry");
		       	MainActivity.mixpanel.track("Filter",props);
	    	} catch (JSONException e) {}
    	}
    	if (positionsChanged == true) {
	    	int positionsCount = selectedPositions.size();
	    	positionsJson = new JSONArray();
	    	for (int i=0; i < positionsCount; i++) {
	    		positionsJson.put(selectedPositions.get(i));
	    	}
	    	Mirinex.saveString(Filters.this, "positions", positionsJson.toString());
	    	try {
				profileObject.put("nearby_roles", positionsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	try {
		       	JSONObject props = new JSONObject();
		       	props.put("type", "Positions");
		       	MainActivity.mixpanel.track("Filter",props);
	    	} catch (JSONException e) {}
    	}
    	if (skillsChanged == true) {
	    	int skillsCount = selectedSkills.size();
	    	skillsJson = new JSONArray();
	    	for (int i=0; i < skillsCount; i++) {
	    		skillsJson.put(selectedSkills.get(i));
	    	}
	    	Mirinex.saveString(Filters.this, "skills", skillsJson.toString());
	    	try {
				profileObject.put("nearby_skills", skillsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	try {
		       	JSONObject props = new JSONObject();
		       	props.put("type", "Skills");
		       	MainActivity.mixpanel.track("Filter",props);
	    	} catch (JSONException e) {}
    	}
    	// If any of our edit properties have changed, then we make 
    	// a call to the API to save the settings
		if ((distanceChanged == true) || (positionsChanged == true) || (skillsChanged == true) || (industriesChanged == true)) {
			// The request goes to the settings endpoint for the stored userID and is queued under
			// the json_obj_req tag. FiltersUpdatedListener and FiltersErrorListener handle the
			// response and any error.
			String url = Mirinex.apiUrl + "settings/" + Mirinex.getString(context, "userID");
			FiltersRequest filtersRequest = new FiltersRequest(Filters.this, Request.Method.PUT, url, profileObject, new FiltersUpdatedListener(Filters.this), new FiltersErrorListener(Filters.this));
			Mirinex.getInstance().addToRequestQueue(filtersRequest, "json_obj_req");
		}
    }

}

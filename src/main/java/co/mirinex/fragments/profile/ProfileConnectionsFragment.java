package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.LocationHelper;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third page of My Profile: city, country, e-mail, phone, education entries and interests, read
 * from the profile stored under "user". Views are held in static fields so the listeners in this
 * package and MyProfile can reach them through the class. Each onCreateView overwrites them.
 */
public final class ProfileConnectionsFragment extends Fragment {

	public static Fragment newInstance() {
		return new ProfileConnectionsFragment();
	}

	@Override public final void onCreate (Bundle savedInstanceState) {super.onCreate(savedInstanceState);}

	private static TextView cityLabel;
	private static TextView countryLabel;
	private static TextView emailLabel;
	private static TextView phoneLabel;
	private static TextView interestsLabel;
	private static TextView refreshIcon;
	private static TextView addEducationButton;
	public static TextView cityField;
	public static TextView countryField;
	public static TextView emailField;
	public static TextView phoneField;
	public static TextView educationLabel;
	public static TextView degreeLabel;
	public static TextView periodLabel;

	private JSONObject profile;
	public FlowLayout interestsLayout;

	/**
	 * Names of the chosen interests, in the order their tags are shown. MyProfile sends this array
	 * as "interests".
	 */
	public static JSONArray interests = new JSONArray();
	String interestsText;
	int checkedCount = 0;

	/**
	 * Country names shown by the country dialog, indexed like its list rows.
	 */
	String[] countries;
	AlertDialog countryDialog;

	/**
	 * Education entries in row order; each saved or restored row is written back at its index.
	 */
	JSONArray educations;

	public static LinearLayout educationContainer;

	/**
	 * educationFlag is true while an education editor is open; no second editor opens while it is
	 * set, and MyProfile does not save the page.
	 */
	public static boolean educationFlag = false;

	static Typeface typeface;
	private static Typeface iconTypeface;

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View profilePage3 = inflater.inflate (R.layout.fragment_myprofile_third, container, false);

		cityLabel = (TextView) profilePage3.findViewById(R.id.myProfileCityLabel);
		cityField = (TextView) profilePage3.findViewById(R.id.myProfileCity);
		countryLabel = (TextView) profilePage3.findViewById(R.id.myProfileCountryLabel);
		countryField = (TextView) profilePage3.findViewById(R.id.myProfileCountry);
		emailLabel = (TextView) profilePage3.findViewById(R.id.myProfileEmailLabel);
		emailField = (TextView) profilePage3.findViewById(R.id.myProfileEmail);
		phoneLabel = (TextView) profilePage3.findViewById(R.id.myProfilePhoneLabel);
		phoneField = (TextView) profilePage3.findViewById(R.id.myProfilePhone);
		refreshIcon = (TextView) profilePage3.findViewById(R.id.myProfileRefresh);
		educationLabel = (TextView) profilePage3.findViewById(R.id.myProfileEducationLabel);
		degreeLabel = (TextView) profilePage3.findViewById(R.id.myProfileDegreeLabel);
		periodLabel = (TextView) profilePage3.findViewById(R.id.myProfilePeriodLabel);
		addEducationButton = (TextView) profilePage3.findViewById(R.id.myProfileAddEducation);
		educationContainer = (LinearLayout) profilePage3.findViewById(R.id.myProfileEducationsLL);
		interestsLabel = (TextView) profilePage3.findViewById(R.id.myProfileInterestsLabel);
		interestsLayout = (FlowLayout) profilePage3.findViewById(R.id.myProfileInterests);

		// A new page starts with no open editor and no interests; loadProfile then adds the stored
		// ones.
		educationFlag = false;
		interests = new JSONArray();
		countries = loadCountries();

		// Typefaces must be loaded before loadProfile, because addInterest and saveEntry apply them to
		// the views they create.
		typeface = FontLoader.getTypeface(getActivity(), "Exo-Light");
		iconTypeface = FontLoader.getTypeface(getActivity(), "fontawesome-webfont");
		cityLabel.setTypeface(typeface);
		cityField.setTypeface(typeface);
		countryLabel.setTypeface(typeface);
		countryField.setTypeface(typeface);
		emailLabel.setTypeface(typeface);
		emailField.setTypeface(typeface);
		phoneLabel.setTypeface(typeface);
		phoneField.setTypeface(typeface);
		educationLabel.setTypeface(typeface);
		degreeLabel.setTypeface(typeface);
		periodLabel.setTypeface(typeface);
		addEducationButton.setTypeface(typeface);
		interestsLabel.setTypeface(typeface);
		refreshIcon.setTypeface(iconTypeface);

		countryField.setOnClickListener(new CountryDialogClickListener(this));
		refreshIcon.setOnClickListener(new RefreshClickListener(this));
		addEducationButton.setOnClickListener(new NewEducationClickListener(this));
		interestsLabel.setOnClickListener(new InterestsClickListener(this));
		interestsLayout.setOnClickListener(new InterestsClickListener(this));

		// Runs last because it needs the views, lists and typefaces set above.
		loadProfile();

		return profilePage3;
	}

	/**
	 * Every country the platform knows, by its name in the default locale, sorted.
	 */
	private static String[] loadCountries() {
		String[] codes = Locale.getISOCountries();
		String[] names = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			names[i] = new Locale("", codes[i]).getDisplayCountry();
		}
		Arrays.sort(names);
		return names;
	}

	/**
	 * Each field is read in its own try block, so a missing key leaves only that field as laid
	 * out.
	 */
	private void loadProfile() {

		try {
			profile = new JSONObject(Mirinex.getString(getActivity(), "user"));
		} catch (JSONException e) {
			profile = new JSONObject();
		}

		try {
			cityField.setText(profile.getString("city"));
		} catch (JSONException e) {}

		try {
			countryField.setText(profile.getString("country"));
		} catch (JSONException e) {}

		try {
			emailField.setText(profile.getString("email"));
		} catch (JSONException e) {}

		try {
			phoneField.setText(profile.getString("phone_number"));
		} catch (JSONException e) {}

		try {
			JSONArray storedInterests = profile.getJSONArray("interests");
			int interestsLength = storedInterests.length();
			for (int i = 0; i < interestsLength; i++) {
				String interest = storedInterests.get(i).toString();
				interests.put(interest);
				addInterest(this, interest);
			}
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// Defaults to an empty array, so the delete code can always iterate educations.
		educations = new JSONArray();
		if (profile.has("education")) {
			try {
				educations = profile.getJSONArray("education");
				addEducations(educations);
			} catch (JSONException e) {}
		}
	}

	/**
	 * Looks up the device location and writes its city and country into the fields.
	 */
	static void reload(ProfileConnectionsFragment fragment) {
		// The handler is made here, on the main thread, so the geocoder result is applied there.
		LocationHandler handler = new LocationHandler(fragment, (byte) 0);
		new LocationHelper().requestLocation(fragment.getActivity(), new ConnectionsLocationListener(fragment, handler));
	}

	/**
	 * Removes every interest tag and starts a new, empty interests array.
	 */
	static void resetSelection(ProfileConnectionsFragment fragment) {
		fragment.interestsLayout.removeAllViews();
		interests = new JSONArray();
	}

	/**
	 * Adds one interest tag view. The caller keeps the interests array. Margins and padding are in
	 * pixels; the text size is in sp.
	 */
	static void addInterest(ProfileConnectionsFragment fragment, String interest) {
		TextView interestText = new TextView(fragment.getActivity());

		FlowLayoutParams interestLayout = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		interestLayout.leftMargin = 5;
		interestLayout.rightMargin = 5;
		interestLayout.bottomMargin = 5;
		interestLayout.topMargin = 5;
		interestText.setPadding(10, 5, 10, 5);
		interestText.setTypeface(typeface);

		interestText.setTextColor(fragment.getResources().getColor(R.color.mirinexWhite));
		interestText.setBackgroundResource(R.drawable.buttonshape_interests);
		interestText.setTextSize(16);

		interestText.setText(interest);

		fragment.interestsLayout.addView(interestText, interestLayout);
	}

	/**
	 * Shows the seven interest boxes, with the current interests checked. At most three can be
	 * checked; OK replaces the interests with the checked boxes.
	 */
	public final void showInterestsDialog() {

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.fill_interests, null, false);

		final CheckBox first = (CheckBox) rootView.findViewById(R.id.interestsCheckBox1);
		final CheckBox second = (CheckBox) rootView.findViewById(R.id.interestsCheckBox2);
		final CheckBox third = (CheckBox) rootView.findViewById(R.id.interestsCheckBox3);
		final CheckBox fourth = (CheckBox) rootView.findViewById(R.id.interestsCheckBox4);
		final CheckBox fifth = (CheckBox) rootView.findViewById(R.id.interestsCheckBox5);
		final CheckBox sixth = (CheckBox) rootView.findViewById(R.id.interestsCheckBox6);
		final CheckBox seventh = (CheckBox) rootView.findViewById(R.id.interestsCheckBox7);

		// The count starts from the pre-checked boxes. The listeners are attached only after the
		// pre-check, so that setChecked does not count twice.
		checkedCount = 0;
		CheckBox[] boxes = {first, second, third, fourth, fifth, sixth, seventh};
		for (CheckBox box : boxes) {
			box.setTypeface(typeface);
			for (int i = 0; i < interests.length(); i++) {
				if (box.getText().toString().equals(interests.optString(i))) {
					box.setChecked(true);
					checkedCount++;
					break;
				}
			}
		}

		first.setOnCheckedChangeListener(new FirstInterestCheckListener(this, first));
		second.setOnCheckedChangeListener(new SecondInterestCheckListener(this, second));
		third.setOnCheckedChangeListener(new ThirdInterestCheckListener(this, third));
		fourth.setOnCheckedChangeListener(new FourthInterestCheckListener(this, fourth));
		fifth.setOnCheckedChangeListener(new FifthInterestCheckListener(this, fifth));
		sixth.setOnCheckedChangeListener(new SixthInterestCheckListener(this, sixth));
		seventh.setOnCheckedChangeListener(new SeventhInterestCheckListener(this, seventh));

		new AlertDialog.Builder(getActivity()).setView(rootView)
				.setPositiveButton("OK", new InterestsDialogClickListener(this, first, second, third, fourth, fifth, sixth, seventh))
				.show();
	}

	/**
	 * Adds row i at container index i. With an empty container, the rows follow the array order.
	 */
	public final void addEducations(JSONArray educationArray) throws JSONException {
		int arraySize = educationArray.length();

		for (int i = 0; i < arraySize; i++) {
			saveEntry(educationArray.getJSONObject(i), i);
		}
	}

	/**
	 * Builds a read-only education row in the experience row layout, which MyProfile reads: school
	 * in experienceCompany, degree in experiencePosition, and "start - end" in experiencePeriod.
	 */
	public final void saveEntry(JSONObject education, int index) throws JSONException {
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.component_myprofile_single_experience, null, false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;

		TextView degreeView = (TextView) rootView.findViewById(R.id.experiencePosition);
		TextView schoolView = (TextView) rootView.findViewById(R.id.experienceCompany);
		TextView educationPeriod = (TextView) rootView.findViewById(R.id.experiencePeriod);
		TextView educationEditButton = (TextView) rootView.findViewById(R.id.experienceEditButton);
		degreeView.setText(education.getString("degree"));
		schoolView.setText(education.getString("school"));
		educationPeriod.setText(education.getString("start-date") + " - " + education.getString("end-date"));

		educationPeriod.setTypeface(typeface);
		schoolView.setTypeface(typeface);
		degreeView.setTypeface(typeface);
		educationEditButton.setTypeface(iconTypeface);

		educationEditButton.setOnClickListener(new EditEducationClickListener(this, index, education));

		rootView.setLayoutParams(params);

		// index must be between 0 and the child count, or addView throws.
		educationContainer.addView(rootView, index);
		// The shown row also goes into educations, so a later delete rebuilds from current values.
		educations.put(index, education);
	}

	/**
	 * Opens an inline education editor at index, in the experience editor layout relabelled. Missing
	 * keys are written back into education as "", so the cancel listener can read all four.
	 */
	public final void editEntry(JSONObject education, final int index) throws JSONException {
		educationFlag = true;

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.component_myprofile_single_experience_edit, null, false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;

		TextView degreeView = (TextView) rootView.findViewById(R.id.myProfilePosition);
		TextView degreeTitle = (TextView) rootView.findViewById(R.id.myProfilePositionLabel);
		TextView schoolTitle = (TextView) rootView.findViewById(R.id.myProfileCompanyLabel);
		TextView schoolView = (TextView) rootView.findViewById(R.id.myProfileCompany);
		TextView timePeriodTitle = (TextView) rootView.findViewById(R.id.myProfileTimePeriod);
		TextView currentlyLabel = (TextView) rootView.findViewById(R.id.myProfileCurrently);
		TextView currentlySquare = (TextView) rootView.findViewById(R.id.myProfileCurrentlySquare);
		TextView fromLabel = (TextView) rootView.findViewById(R.id.myProfileFromLabel);
		TextView toLabel = (TextView) rootView.findViewById(R.id.myProfileToLabel);
		final TextView fromDate = (TextView) rootView.findViewById(R.id.myProfileFrom);
		final TextView toDate = (TextView) rootView.findViewById(R.id.myProfileTo);
		TextView removeText = (TextView) rootView.findViewById(R.id.myProfileRemove);
		TextView trashIcon = (TextView) rootView.findViewById(R.id.myProfileTrash);
		TextView saveIcon = (TextView) rootView.findViewById(R.id.myProfileSubmit);
		TextView closeIcon = (TextView) rootView.findViewById(R.id.myProfileCancel);

		// An education entry has years only and no "currently" mark.
		schoolTitle.setText("School");
		degreeTitle.setText("Degree");
		currentlyLabel.setVisibility(View.GONE);
		currentlySquare.setVisibility(View.GONE);

		schoolTitle.setTypeface(typeface);
		schoolView.setTypeface(typeface);
		degreeTitle.setTypeface(typeface);
		degreeView.setTypeface(typeface);
		timePeriodTitle.setTypeface(typeface);
		fromLabel.setTypeface(typeface);
		toLabel.setTypeface(typeface);
		fromDate.setTypeface(typeface);
		toDate.setTypeface(typeface);
		removeText.setTypeface(typeface);
		trashIcon.setTypeface(iconTypeface);
		saveIcon.setTypeface(iconTypeface);
		closeIcon.setTypeface(iconTypeface);

		if (education.has("school")) {
			schoolView.setText(education.getString("school"));
		} else {
			education.put("school", "");
		}
		if (education.has("degree")) {
			degreeView.setText(education.getString("degree"));
		} else {
			education.put("degree", "");
		}
		if (education.has("start-date")) {
			fromDate.setText(education.getString("start-date"));
		} else {
			education.put("start-date", "");
		}
		if (education.has("end-date")) {
			toDate.setText(education.getString("end-date"));
		} else {
			education.put("end-date", "");
		}

		closeIcon.setOnClickListener(new CancelEducationClickListener(this, index, education));

		// Unlike the experience editor, the start field is passed before the end field.
		saveIcon.setOnClickListener(new SaveEducationClickListener(this, schoolView, degreeView, fromDate, toDate, index));

		removeText.setOnClickListener(new DeleteEducationClickListener(this, index));

		fromDate.setOnClickListener(new StartYearClickListener(this));
		toDate.setOnClickListener(new EndYearClickListener(this));

		rootView.setLayoutParams(params);

		// For a new entry, index equals the child count, so the editor goes last. On save it is
		// removed from the same index.
		educationContainer.addView(rootView, index);
	}

	/**
	 * Expects "YYYY". For example, "2012" gives init(2012, 0, 1); other text starts at 2000.
	 */
	public final void showDatePicker(final TextView field) {

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.date_picker, null, false);

		final DatePicker picker = ((DatePicker) rootView.findViewById(R.id.datePicker));

		try {
			picker.init(Integer.parseInt(field.getText().toString()), 0, 1, null);
		} catch (NumberFormatException e) {
			picker.init(2000, 0, 1, null);
		}
		// Only the spinners are shown, with no calendar view.
		picker.setCalendarViewShown(false);
		final Resources resources = Resources.getSystem();

		// Looks up the framework's own "day" and "month" spinner ids and hides them, so only the
		// year can be picked.
		picker.findViewById(resources.getIdentifier("day", "id", "android")).setVisibility(View.GONE);
		picker.findViewById(resources.getIdentifier("month", "id", "android")).setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Only OK writes a value. Dismissing the dialog leaves the field unchanged.
		builder.setView(rootView).setPositiveButton("OK", new YearPickerListener(this, picker, field))
				.show();
	}
}

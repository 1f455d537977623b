/*
 * Builds the second profile editing page. It inflates the layout, publishes its widgets through
 * static fields that the listener classes in this package read, and fills them from the saved user
 * JSON. Experiences live both as rows in experiencesLayout and in the experiences array, indexed
 * alike: addExperienceView writes a row at an index into both, and showExperienceEditor puts an
 * editor view at an index in the layout. Listeners call back into showYearsDialog, showDatePicker,
 * addSkillView and addExperienceView. onCreateView must run before any listener fires, because it
 * sets the static views, adapters and typefaces they use.
 */
package co.mirinex.fragments.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileEditorFragment extends Fragment {

	/**
	 * Returns a fresh fragment with no arguments; all of its state is set up later in
	 * onCreateView.
	 */
	public static Fragment newInstance() {
		return new ProfileEditorFragment();
	}

	@Override public final void onCreate (Bundle savedInstanceState) {super.onCreate(savedInstanceState);}

	public static TextView experienceLabel;
	public static TextView industryLabel;
	public static TextView skillsLabel;
	private static TextView offersRequestsLabel;
	private static TextView offersRequestsIcon;
	private static TextView newOfferView;
	private static TextView newRequestView;
	private static TextView searchIcon;
	public static TextView experienceText;
	public static TextView addExperienceButton;
	public static TextView addExperiencePlusButton;
	public static TextView experienceTopLabel;
	public static AutoCompleteTextView skillsAutoComplete;
	public static AutoCompleteTextView industryAutoComplete;

	private JSONObject profile;
	public FlowLayout skillsLayout;
	public SkillSuggestionAdapter skillsAdapter;
	IndustryAdapter industryAdapter;
	private PositionAdapter positionAdapter;

	/**
	 * skills holds the chosen skill names as strings; SkillItemClickListener checks it for
	 * duplicates and for the five-skill limit. loadProfile replaces skillsArray with the stored
	 * array.
	 */
	public static JSONArray skillsArray;
	public static ArrayList skills;

	/**
	 * Holds experience objects by row index. addExperienceView writes each shown row into it, and
	 * RemoveExperienceConfirmListener rebuilds the list from it.
	 */
	JSONArray experiences;

	/**
	 * Holds the experience rows and editors; listeners insert and remove its children by index, so
	 * indexes must stay in step with experiences.
	 */
	public static LinearLayout experiencesLayout;

	/**
	 * editing is true while an experience editor is open; NewExperienceClickListener opens no
	 * second editor while it is set. experienceEditCount goes up on add and down on a successful
	 * save or a confirmed delete.
	 */
	public static boolean editing = false;
	public static int experienceEditCount = 0;

	/**
	 * Set in onCreateView and read by every view that this class and its listeners style,
	 * including rows added long after creation.
	 */
	static Typeface typeface;
	private static Typeface iconTypeface;

	@Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View profilePage2 = inflater.inflate (R.layout.fragment_myprofile_second, container, false);

		skillsAutoComplete = (AutoCompleteTextView) profilePage2.findViewById(R.id.myProfileSkillsAC);
		experienceLabel =  (TextView) profilePage2.findViewById(R.id.myProfileExperienceLabel);
		experienceText = (TextView) profilePage2.findViewById(R.id.myProfileExperience);
		addExperienceButton = (TextView)profilePage2.findViewById(R.id.myProfileAddExperience);
		addExperiencePlusButton = (TextView) profilePage2.findViewById(R.id.myProfileAddExperiencePlusButton);
		experienceTopLabel = (TextView) profilePage2.findViewById(R.id.myProfileExperienceTopLabel);
		industryLabel = (TextView) profilePage2.findViewById(R.id.myProfileIndustryLabel);
		industryAutoComplete = (AutoCompleteTextView) profilePage2.findViewById(R.id.myProfileIndustry);
		skillsLabel = (TextView) profilePage2.findViewById(R.id.myProfileSkillsLabel);
		offersRequestsLabel = (TextView) profilePage2.findViewById(R.id.myProfileOffersRequestsLabel);
		offersRequestsIcon = (TextView) profilePage2.findViewById(R.id.myProfileOffersRequestsIcon);
		newOfferView = (TextView) profilePage2.findViewById(R.id.myProfileNewOffer);
		newRequestView = (TextView) profilePage2.findViewById(R.id.myProfileNewRequest);
		searchIcon = (TextView) profilePage2.findViewById(R.id.myProfileSearchIcon1);
		skillsLayout = (FlowLayout)profilePage2.findViewById(R.id.myProfileSkillsFL);

		// Arrays.asList returns a fixed-size list, so the suggestions are copied into a resizable
		// ArrayList before the adapter gets them.
		skillsAdapter = new SkillSuggestionAdapter(this, getActivity(), R.layout.fill_positions, new ArrayList<>(Arrays.asList(Mirinex.EMPTY_ARRAY)));
		skillsAutoComplete.setAdapter(skillsAdapter);
		skillsAutoComplete.setDropDownWidth(550);

		// Both are reset on each view creation, so loadProfile refills them from stored data with
		// nothing left over from an earlier view.
		skills = new ArrayList();
		skillsArray = new JSONArray();

		skillsAutoComplete.setOnItemClickListener(new SkillItemClickListener(this));
		industryAdapter = new IndustryAdapter(this, getActivity(), R.layout.fill_positions, new ArrayList<>(Arrays.asList(Mirinex.industries)));
		industryAutoComplete.setAdapter(industryAdapter);
		industryAutoComplete.setDropDownWidth(550);
		industryAutoComplete.setOnItemClickListener(new IndustryItemClickListener(this));

		experiencesLayout = (LinearLayout)profilePage2.findViewById(R.id.myProfileExperiencesLL);

		// The typefaces are loaded before the styling calls below and before loadProfile adds rows
		// that are styled with them.
		typeface = FontLoader.load(getActivity(), "Exo-Light");
		iconTypeface = FontLoader.load(getActivity(), "fontawesome-webfont");
		experienceLabel.setTypeface(typeface);
		experienceTopLabel.setTypeface (typeface);
		experienceText.setTypeface (typeface);
		addExperienceButton.setTypeface (typeface);
		industryLabel.setTypeface (typeface);
		industryAutoComplete.setTypeface (typeface);
		skillsLabel.setTypeface (typeface);
		skillsAutoComplete.setTypeface(typeface);
		offersRequestsLabel.setTypeface (typeface);
		newOfferView.setTypeface (typeface);
		newRequestView.setTypeface (typeface);
		offersRequestsIcon.setTypeface (iconTypeface);
		searchIcon.setTypeface (iconTypeface);
		addExperiencePlusButton.setTypeface (iconTypeface);

		addExperienceButton.setOnClickListener (new NewExperienceClickListener(this));
		experienceText.setOnClickListener (new YearsOfExperienceClickListener(this));

		// This runs last because it writes into the views and adapters set up above.
		loadProfile ();

        return profilePage2;
    }

	/**
	 * Opens the years-of-experience dialog with the radio button checked whose label matches the
	 * current text, ignoring case. If no label matches, no button is checked. YearsCheckListener
	 * writes the new choice back and closes the dialog.
	 */
	public final void showYearsDialog() {

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.fill_what_years_of_experience, null, false);

		final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.RadioGroup);
		final RadioButton less2 = (RadioButton) rootView.findViewById(R.id.less2RadioButton);
		final RadioButton d2_5 = (RadioButton) rootView.findViewById(R.id.twoFiveDevRadioButton);
		final RadioButton d6_10 = (RadioButton) rootView.findViewById(R.id.sixTenRadioButton);
		final RadioButton more10 = (RadioButton) rootView.findViewById(R.id.more10RadioButton);

		if (experienceText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.less_than_2_years))) {
			less2.setChecked(true);
		} else if (experienceText.getText().toString().equalsIgnoreCase(getResources().getString(R.string._2_to_5_years_))) {
			d2_5.setChecked(true);
		} else if (experienceText.getText().toString().equalsIgnoreCase(getResources().getString(R.string._6_to_10_years))) {
			d6_10.setChecked(true);
		} else if (experienceText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.more_than_10_years))) {
			more10.setChecked(true);
		}

		less2.setTypeface(typeface);
		d2_5.setTypeface(typeface);
		d6_10.setTypeface(typeface);
		more10.setTypeface(typeface);

		// The check listener is attached after show and after the preselection above. The
		// setChecked calls therefore do not fire it and close the dialog at once, and the dialog
		// reference it needs exists by then.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(rootView).show();
		radioGroup.setOnCheckedChangeListener(new YearsCheckListener(this, radioGroup, rootView, dialog));
	}

	/**
	 * Adds a chip for one skill to skillsLayout. The trailing "   X" is only on the label;
	 * RemoveTagClickListener is given this fragment and the plain skillName.
	 */
	void addSkillView(String skillName) {
		TextView skillText = new TextView(getActivity());

		FlowLayoutParams skillLayout = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// These margins and the padding below are in pixels, while setTextSize(16) is in scaled
		// pixels.
		skillLayout.leftMargin = 5;
		skillLayout.rightMargin = 5;
		skillLayout.bottomMargin = 5;
		skillLayout.topMargin = 5;
		skillText.setPadding(10, 5, 10, 5);
		skillText.setTypeface(typeface);

		skillText.setTextColor(getResources().getColor(R.color.mirinexWhite));
		skillText.setBackgroundResource(R.drawable.buttonshape_interests);
		skillText.setTextSize(16);

		skillText.setText(skillName + "   X");
		skillText.setOnClickListener (new RemoveTagClickListener(this, skillName));

		skillsLayout.addView(skillText, skillLayout);
	}

	/**
	 * Reads the stored user JSON and fills in years, industry, skills and experiences. Each part
	 * has its own try, so a missing key skips only that part. A stored string that fails to parse
	 * leaves an empty profile, and nothing is filled.
	 */
	private void loadProfile () {

		try {
			profile = new JSONObject(Mirinex.getString(getActivity(), "user"));
		} catch (JSONException e) {
			profile = new JSONObject();
		}

		try {
			experienceText.setText(profile.getString ("years_of_experience"));
		} catch (JSONException e) {}

		try {
			industryAutoComplete.setText(profile.getString ("industry"));
		} catch (JSONException e) {}

		try {
			skillsArray = profile.getJSONArray ("skills");
			int skillsArrayLength = skillsArray.length ();
			// Each stored skill goes into skills and gets a chip. skills.get(i) matches entry i
			// because onCreateView emptied skills just before this method ran.
			for (int i = 0 ; i < skillsArrayLength ; i++) {
				skills.add(skillsArray.get(i).toString());
				addSkillView(skills.get(i).toString());
			}
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// experiences starts empty, so a profile without the key still has an array for later
		// addExperienceView calls to write into.
		experiences = new JSONArray();
		if (profile.has("experience")) {
			try {
				experiences = profile.getJSONArray("experience");
				addExperiences(experiences);
			} catch (JSONException e) {}
		}
	}

	/**
	 * Adds one row per array entry at that entry's own index, so rows keep the array's order.
	 * getJSONObject throws if an entry is not an object, which stops the loop at that point.
	 */
	public final void addExperiences(JSONArray experiencesArray) throws JSONException {
		int arraySize = experiencesArray.length();

		for (int i=0; i<arraySize; i++) {
			addExperienceView (experiencesArray.getJSONObject(i), i);
		}
	}

	/**
	 * Inflates a read-only experience row showing position, company and a start - end period, and
	 * inserts it at index. Its edit button gets an EditExperienceClickListener with the same index
	 * and object. getString throws JSONException if any of the four keys is missing, and this
	 * happens before anything is added.
	 */
	public final void addExperienceView(JSONObject experienceObject, int index) throws JSONException {
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.component_myprofile_single_experience, null, false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;

		TextView experiencePosition = (TextView)rootView.findViewById(R.id.experiencePosition);
		TextView experienceCompany = (TextView)rootView.findViewById(R.id.experienceCompany);
		TextView experiencePeriod = (TextView)rootView.findViewById(R.id.experiencePeriod);
		TextView experienceEditButton = (TextView)rootView.findViewById(R.id.experienceEditButton);
		experiencePosition.setText(experienceObject.getString("position"));
		experienceCompany.setText(experienceObject.getString("company"));
		experiencePeriod.setText(experienceObject.getString("start-date") + " - " + experienceObject.getString("end-date"));

		experiencePeriod.setTypeface (typeface);
		experienceCompany.setTypeface (typeface);
		experiencePosition.setTypeface(typeface);
		experienceEditButton.setTypeface (iconTypeface);

		experienceEditButton.setOnClickListener(new EditExperienceClickListener(this, index, experienceObject));

		rootView.setLayoutParams(params);

		// addView at an index shifts later children down by one, so index must be no greater than
		// the current child count.
		experiencesLayout.addView (rootView, index);
		// The shown row also goes into experiences, so a later delete rebuilds from current values.
		experiences.put(index, experienceObject);

	}

	/**
	 * Inflates an editable experience form, fills it from experienceObject and inserts it at index
	 * in experiencesLayout. editing is set first, before any step that can throw.
	 */
	public final void showExperienceEditor (JSONObject experienceObject, final int index) throws JSONException {
		editing = true;
		Mirinex.doNothing();

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.component_myprofile_single_experience_edit, null, false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;

		final AutoCompleteTextView experiencePosition = (AutoCompleteTextView)rootView.findViewById(R.id.myProfilePosition);
		TextView experiencePositionLabel = (TextView)rootView.findViewById(R.id.myProfilePositionLabel);
		TextView experienceCompanyLabel = (TextView)rootView.findViewById(R.id.myProfileCompanyLabel);
		TextView experienceCompany = (TextView)rootView.findViewById(R.id.myProfileCompany);
		TextView experienceTimePeriodLabel = (TextView)rootView.findViewById(R.id.myProfileTimePeriod);
		TextView currentlyLabel = (TextView)rootView.findViewById(R.id.myProfileCurrently);
		final TextView currentlySquare = (TextView)rootView.findViewById(R.id.myProfileCurrentlySquare);
		TextView fromLabel = (TextView)rootView.findViewById(R.id.myProfileFromLabel);
		TextView toLabel = (TextView)rootView.findViewById(R.id.myProfileToLabel);
		final TextView fromDate = (TextView)rootView.findViewById(R.id.myProfileFrom);
		final TextView toDate = (TextView)rootView.findViewById(R.id.myProfileTo);
		TextView removeText = (TextView)rootView.findViewById(R.id.myProfileRemove);
		TextView trashIcon = (TextView)rootView.findViewById(R.id.myProfileTrash);
		TextView saveIcon = (TextView)rootView.findViewById(R.id. myProfileSubmit);
		TextView closeIcon = (TextView)rootView.findViewById(R.id.myProfileCancel);

		experienceCompanyLabel.setTypeface (typeface);
		experienceCompany.setTypeface (typeface);
		experiencePositionLabel.setTypeface (typeface);
		experiencePosition.setTypeface (typeface);
		experienceTimePeriodLabel.setTypeface (typeface);
		currentlyLabel.setTypeface (typeface);
		fromLabel.setTypeface (typeface);
		toLabel.setTypeface (typeface);
		fromDate.setTypeface (typeface);
		toDate.setTypeface (typeface);
		removeText.setTypeface (typeface);
		currentlySquare.setTypeface (iconTypeface);
		trashIcon.setTypeface (iconTypeface);
		saveIcon.setTypeface (iconTypeface);
		closeIcon.setTypeface (iconTypeface);

		// Each key that is present fills its field. Each missing key is added as an empty string,
		// so later getString calls, such as the end-date check below, do not throw. The same
		// completed object goes to CancelExperienceClickListener.
		if (experienceObject.has("company")) {
			experienceCompany.setText(experienceObject.getString("company"));
		} else {
			experienceObject.put("company","");
		}
		if (experienceObject.has("position")) {
			experiencePosition.setText(experienceObject.getString("position"));
		} else {
			experienceObject.put("position","");
		}
		if (experienceObject.has("start-date")) {
			fromDate.setText(experienceObject.getString("start-date"));
		} else {
			experienceObject.put("start-date","");
		}
		if (experienceObject.has("end-date")) {
			toDate.setText(experienceObject.getString("end-date"));
		} else {
			experienceObject.put("end-date","");
		}

		// The entry counts as current if the stored end date is Present or the To field shows the
		// present string. In that case the square is tagged "true" and shown checked, and the To
		// field turns white and stops taking taps. ToggleCheckClickListener gets the square and
		// the To field so it can flip this state.
		if (experienceObject.getString("end-date").equals("Present") || toDate.getText().equals(getActivity().getResources().getString(R.string.present))) {
			currentlySquare.setTag("true");
			currentlySquare.setText(getActivity().getResources().getString(R.string.square_checked));
			toDate.setBackgroundColor(Color.WHITE);
			toDate.setClickable(false);
		} else {
			currentlySquare.setTag("false");
			currentlySquare.setText(getActivity().getResources().getString(R.string.square));
			toDate.setBackgroundResource(R.drawable.myprofile_square_shape);
			toDate.setClickable(true);
		}

		currentlyLabel.setOnClickListener(new ToggleCheckClickListener(this, currentlySquare, toDate));

		closeIcon.setOnClickListener(new CancelExperienceClickListener(this, index, experienceObject));

		// The arguments follow the listener constructor's order, which puts the end date before
		// the start date: toDate, then fromDate.
		saveIcon.setOnClickListener(new ExperienceEditSaveListener(this, experienceCompany, experiencePosition, toDate, fromDate, index));

		// Remove, cancel and save all carry the same index: the editor's position in
		// experiencesLayout.
		removeText.setOnClickListener(new RemoveExperienceClickListener(this, index));

		// A mutable copy of Mirinex.tags, for the same fixed-size reason as the skills adapter.
		final ArrayList positionArrayList = new ArrayList(Arrays.asList(Mirinex.tags));
		new StringBuilder("Arraylist size ").append(positionArrayList.size());
		Mirinex.doNothing();
		// Each editor gets a new PositionAdapter over its own copy of the tags, and
		// positionAdapter keeps only the latest one.
		positionAdapter = new PositionAdapter(this, getActivity(), R.layout.fill_positions, positionArrayList);
		experiencePosition.setAdapter(positionAdapter);
		experiencePosition.setDropDownWidth(550);

		fromDate.setOnClickListener (new FromDateClickListener(this));
		toDate.setOnClickListener (new ToDateClickListener(this));
		// setOnClickListener made the To field clickable again, so a current entry locks it here.
		toDate.setClickable(currentlySquare.getTag().equals("false"));

		rootView.setLayoutParams(params);

		// Unlike addExperienceView, this does not write the editor into experiences; the finished
		// row gets there only when it is saved.
		experiencesLayout.addView(rootView, index);
	}

	/**
	 * Shows a month-year picker dialog for field, starting from the field's month/year text, and
	 * lets DatePickerOkListener write the choice back. For example, "3/2000" yields month index 2
	 * and year 2000: the month is the part before the first slash minus one, and the year is the
	 * part after the last slash.
	 */
	public final void showDatePicker(final TextView field) {

		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rootView = li.inflate(R.layout.date_picker, null, false);

		final DatePicker picker = ((DatePicker) rootView.findViewById(R.id.datePicker));

		String dateText = field.getText().toString();
		// falls back to January 2000 when the text is empty or malformed
		boolean initialized = false;
		if (!dateText.equals("")) {
			try {
				// When there is no slash, indexOf returns -1 and substring throws
				// StringIndexOutOfBoundsException, which leads to the fallback below.
				String monthText = dateText.substring(0, dateText.indexOf("/"));
				String yearText = dateText.substring(dateText.lastIndexOf("/") + 1, dateText.length());
				int month = Integer.parseInt(monthText)-1;
				// The day is fixed at 1 because the day column is hidden below.
				picker.init(Integer.parseInt(yearText), month, 1, null);
				initialized = true;
			} catch (StringIndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
			}
		}
		if (!initialized) {
			picker.init (2000, 0, 1, null);
		}
		// Turning off the calendar view leaves only the spinners.
		picker.setCalendarViewShown(false);
		// The system resources are used because the day spinner's id belongs to the android
		// package, not to the app.
		final Resources resources = Resources.getSystem();


		final int resid = resources.getIdentifier("day", "id", "android");
		picker.findViewById(resid).setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Only a positive button is set, so closing the dialog any other way leaves the field
		// unchanged.
		builder.setView(rootView).setPositiveButton("OK", new DatePickerOkListener (this, picker, field))
				.show();
	}
}

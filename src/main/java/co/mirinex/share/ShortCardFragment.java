/*
 * Renders one user's profile card from a JSON string kept in the fragment arguments. onCreateView
 * parses it and fills the name, location, distance, blurb, experience and education tiles,
 * mutual-friend avatars, and skill and interest chips, and it records key fields in profile. Each
 * section reads its keys in its own try block, so a missing or malformed key skips or hides only
 * that section. The package's listener and callback classes hold this fragment and read its
 * package-visible fields, so profile, favoriteButton, userPicture and blurredImage must be set
 * before a button is clicked or an image arrives.
 */
package co.mirinex.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.model.Favorite;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShortCardFragment extends Fragment {

	/**
	 * Package-visible so that UserPictureLoadCallback can set the downloaded bitmap. It is
	 * assigned in onCreateView before any image request is made.
	 */
	ImageView userPicture;
	/**
	 * Package-visible so that BlurredPictureLoadCallback can set the blurred background bitmap.
	 */
	ImageView blurredImage;
	private TextView locationText;
	private TextView usernameText;
	private TextView blurbText;
	private TextView experienceText;
	private TextView educationText;
	/**
	 * Package-visible because FavoriteClickListener recolors it: gold means saved, gray means not
	 * saved.
	 */
	TextView favoriteButton;
	private TextView sendMessageButton;
	private TextView skillsText;
	private TextView interestText;
	private TextView distanceText;
	private LinearLayout experienceContainer;
	private LinearLayout educationContainer;
	private FlowLayout skillsLayout;
	private FlowLayout interestsLayout;

	/**
	 * Holds the mutual-friend avatars. It is shown when the friends key exists and hidden when the
	 * key is missing or an entry lacks an id.
	 */
	private View inCommonContainer;
	/**
	 * Up to five avatars, filled in array order. Friends beyond five are shown only as a "+N"
	 * count in inCommonCountText.
	 */
	private CircularImageView inCommonPicture1;
	private CircularImageView inCommonPicture2;
	private CircularImageView inCommonPicture3;
	private CircularImageView inCommonPicture4;
	private CircularImageView inCommonPicture5;

	/**
	 * Each array is set by the matching section of onCreateView and stays null when its key is
	 * missing.
	 */
	private JSONArray educationArray;
	private JSONArray experienceArray;
	private JSONArray skillsArray;
	private JSONArray interestsArray;
	private JSONArray friendsArray;

	/**
	 * Raw JSON from the "user" argument. It is copied into profile.userJson only when it parses.
	 */
	private String userJson;

	/**
	 * Set by populateFonts before applyFontsToWidgets uses them. lightFont is also applied to
	 * every tile and chip created later.
	 */
	private Typeface lightFont;
	private Typeface iconFont;
	private Typeface materialFont;

	/**
	 * Built fresh in each onCreateView. FavoriteClickListener saves or deletes it by id, and
	 * SendMessageClickListener builds a Discussion from it.
	 */
	Favorite profile;

	private TextView inCommonLabel;
	private TextView inCommonCountText;

	/**
	 * Each card's own flags, read from its arguments when its view is created.
	 */
	private boolean hideActions = false;
	private boolean hideDistance = false;

	/**
	 * Shows both actions and the distance: both flags are false in the arguments.
	 */
	public static ShortCardFragment newInstance(String json) {

		ShortCardFragment fragment = new ShortCardFragment();
		Bundle args = new Bundle();
		args.putString("user", json);
		fragment.setArguments(args);
		// These flags still reach the fragment even though they are put after setArguments,
		// because the fragment holds this same Bundle object.
		args.putBoolean("hideActions", false);
		args.putBoolean("hideDistance", false);
		return fragment;
	}

	/**
	 * The flags go in this card's arguments, so other cards keep their own.
	 */
	public static ShortCardFragment newInstance(String json, boolean shouldHideActions, boolean shouldHideDistance) {
		ShortCardFragment fragment = new ShortCardFragment();
		Bundle args = new Bundle();
		args.putString("user", json);
		fragment.setArguments(args);
		// Both flags start false and are only overwritten with true, so each flag ends up equal to
		// its parameter.
		args.putBoolean("hideActions", false);
		args.putBoolean("hideDistance", false);
		if (shouldHideActions) {
			args.putBoolean("hideActions", true);
		}
		if (shouldHideDistance) {
			args.putBoolean("hideDistance", true);
			Mirinex.doNothing();
		}
		return fragment;
	}

	/**
	 * The framework recreates fragments through this empty public constructor, which is why the
	 * JSON and flags live in the arguments and not in constructor parameters.
	 */
	public ShortCardFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_shortcard, container, false);
		// The JSON and the flags travel in the arguments bundle, so they are still available when
		// the view is rebuilt.
		userJson = getArguments().getString("user");
		// getArguments() must be non-null, and both factories ensure it. getBoolean returns false
		// for an absent key.
		hideActions = getArguments().getBoolean("hideActions");
		hideDistance = getArguments().getBoolean("hideDistance");

		// Order matters: view references must exist before fonts are applied or visibility is
		// changed, and fonts must be loaded first.
		populateFonts();
		populateViewReferences(rootView);
		applyFontsToWidgets();

		// INVISIBLE keeps the space the views occupy, so the card layout doesn't shift. The click
		// listeners are still attached below.
		if (hideActions == true) {
			favoriteButton.setVisibility(View.INVISIBLE);
			sendMessageButton.setVisibility(View.INVISIBLE);
		}
		if (hideDistance == true) {
			distanceText.setVisibility(View.INVISIBLE);
		}

		// These must be set before the image requests below, because Volley may call their
		// callbacks at once with a cached bitmap.
		userPicture = (ImageView) rootView.findViewById(R.id.shortCardUserPicture);
		blurredImage = (ImageView) rootView.findViewById(R.id.shortCardBlurredImage);

		// profile collects the fields that the favorite and message listeners read later. Any
		// field whose key is missing keeps its default, and so does every field of a string that
		// doesn't parse.
		profile = new Favorite();

		// Starts as an empty object, so a parse failure only makes every getString below throw,
		// and each section keeps its layout defaults.
		JSONObject jsonUser = new JSONObject();
		try {
			jsonUser = new JSONObject(userJson);
			profile.userJson = userJson;
			Mirinex.doNothing();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// <------------------ Gender Quick Check
		try {
			// Only "female", in any letter case, switches to the female placeholders; any other
			// value keeps the layout's images. A missing gender also skips reading picture_url,
			// because both reads share one try.
			if (jsonUser.getString("gender").equalsIgnoreCase("female")) {
				userPicture.setImageResource(R.drawable.placeholder_female);
				blurredImage.setBackgroundResource(R.drawable.placeholder_female_blurry);
			}
			profile.pictureUrl = jsonUser.getString("picture_url");
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <-------------------- Username--------------------->
		try {
			// lastname is read first, so a missing firstname still leaves profile.lastName set
			// while the name text stays unchanged.
			profile.lastName = jsonUser.getString("lastname");
			profile.firstName = jsonUser.getString("firstname");
			usernameText.setText(jsonUser.getString("firstname") + " " + jsonUser.getString("lastname"));
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <------------------ Favorite
		try {
			// When isNewFavorite is false, the id is already saved, so the button starts gold to
			// match FavoriteClickListener's toggle. A missing id leaves profile.id at its default
			// and the button uncolored.
			profile.id = jsonUser.getString("id");
			if (!MainActivity.databaseHelper.isNewFavorite(profile.id)) {
				favoriteButton.setTextColor(Color.parseColor("#ffcc00"));
			}
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <--------------------- Location --------------------->
		try {
			// Shown as "city, country", for example "Lyon, France". A missing country leaves the
			// text unchanged but profile.city already set.
			profile.city = jsonUser.getString("city");
			profile.country = jsonUser.getString("country");
			locationText.setText(jsonUser.getString("city") + ", " + jsonUser.getString("country"));
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <---------------------- Distance --------------------->
		try {
			// The distance is shown exactly as received, with no unit or formatting added.
			distanceText.setText(jsonUser.getString("distance"));
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <-------------------- Blurb -------------------->
		try {
			// A blurb longer than 200 characters is cut to its first 200 with no ellipsis; for
			// example, a 250-character blurb shows characters 0 to 199. Only a missing blurb falls
			// back to "role @ company".
			if (jsonUser.getString("blurb").length() > 200) {
				blurbText.setText(jsonUser.getString("blurb").substring(0, 200));
			} else {
				blurbText.setText(jsonUser.getString("blurb"));
			}
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
			try {
				// If role or company is also missing, the blurb text stays as the layout set it.
				blurbText.setText(jsonUser.getString("role") + " @ " + jsonUser.getString("company"));
			} catch (JSONException e1) {
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
			}
		}

		// <------------------- Profile Picture
		com.android.volley.toolbox.ImageLoader imageLoader =Mirinex.getInstance().getImageLoader();

		try {
			// Two requests for the same id on different base URLs: one for the sharp picture and
			// one for the blurred background. A missing id skips both, leaving the placeholders.
			imageLoader.get(Mirinex.infoUrl + jsonUser.getString("id") + ".jpg", new UserPictureLoadCallback(this));
			imageLoader.get(Mirinex.imageBaseUrl + jsonUser.getString("id") + ".jpg", new BlurredPictureLoadCallback(this));
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		} catch (NullPointerException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}

		// <--------------------- Experience ----------------------->
		try {
			// Tiles are built from the list sorted by StartDateComparator, so they appear in that
			// comparator's order, not in the order received.
			experienceArray = jsonUser.getJSONArray("experience");
			List<JSONObject> jsonValues = new ArrayList<JSONObject>();
			for (int i = 0; i < experienceArray.length(); i++) {
				jsonValues.add(experienceArray.getJSONObject(i));
			}

			Collections.sort(jsonValues, new StartDateComparator(this));
			// The sorted list has the same length as the array, so this count indexes it safely.
			int itemCount = experienceArray.length();

			// company and position come from the first entry as received, not after sorting; a
			// missing one stays null. An empty array throws here, so no experience tiles are added.
			profile.company = experienceArray.getJSONObject(0).optString("company", null);
			profile.position = experienceArray.getJSONObject(0).optString("position", null);

			for (int i = 0; i < itemCount; i++) {
				// Every tile except the last keeps its divider. For example, with 3 entries, tiles
				// 0 and 1 show a divider and tile 2 hides it.
				if (i != itemCount - 1) {
					addExperience(jsonValues.get(i), true);
					jsonValues.get(i).toString();
					Mirinex.doNothing();
				} else {
					addExperience(jsonValues.get(i), false);
					jsonValues.get(i).toString();
					Mirinex.doNothing();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// <----------------------- Education
		try {
			// Education tiles keep the order received, unlike experience. addEducation throws on a
			// missing degree, school or date, which stops the loop; tiles added before that stay
			// on screen.
			educationArray = jsonUser.getJSONArray("education");
			int itemCount = educationArray.length();
			for (int i = 0; i < itemCount; i++) {
				// Same divider rule as for experience: only the last tile hides it.
				if (i != itemCount - 1) {
					addEducation(educationArray.getJSONObject(i), true);
				} else {
					addEducation(educationArray.getJSONObject(i), false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// <--------------- Friends --------------->
		try {
			// Reaching these lines means the key exists, so the section is shown. A missing key
			// goes to the catch, which hides it.
			friendsArray = jsonUser.getJSONArray("friends");
			inCommonLabel.setVisibility(View.VISIBLE);
			inCommonContainer.setVisibility(View.VISIBLE);
			JSONArray inCommon = friendsArray;
			new StringBuilder("Friends list ").append(inCommon.toString());
			Mirinex.doNothing();

			// Each branch shows and loads one avatar per friend, up to five, from iu_url +
			// "getUserImage/" + id + ".jpg". An empty array matches no branch, so no avatar is
			// loaded. An entry without an id throws, and the catch hides the whole section, even
			// avatars already shown.
			if (inCommon.length() == 1) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
			} else if (inCommon.length() == 2) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				inCommonPicture2.setVisibility(View.VISIBLE);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(1).getString("id") + ".jpg")
						.into(inCommonPicture2);
			} else if (inCommon.length() == 3) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				inCommonPicture2.setVisibility(View.VISIBLE);
				inCommonPicture3.setVisibility(View.VISIBLE);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(1).getString("id") + ".jpg")
						.into(inCommonPicture2);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(2).getString("id") + ".jpg")
						.into(inCommonPicture3);
			} else if (inCommon.length() == 4) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				inCommonPicture2.setVisibility(View.VISIBLE);
				inCommonPicture3.setVisibility(View.VISIBLE);
				inCommonPicture4.setVisibility(View.VISIBLE);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(1).getString("id") + ".jpg")
						.into(inCommonPicture2);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(2).getString("id") + ".jpg")
						.into(inCommonPicture3);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(3).getString("id") + ".jpg")
						.into(inCommonPicture4);
			} else if (inCommon.length() == 5) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				inCommonPicture2.setVisibility(View.VISIBLE);
				inCommonPicture3.setVisibility(View.VISIBLE);
				inCommonPicture4.setVisibility(View.VISIBLE);
				inCommonPicture5.setVisibility(View.VISIBLE);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(1).getString("id") + ".jpg")
						.into(inCommonPicture2);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(2).getString("id") + ".jpg")
						.into(inCommonPicture3);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(3).getString("id") + ".jpg")
						.into(inCommonPicture4);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(4).getString("id") + ".jpg")
						.into(inCommonPicture5);
			} else if (inCommon.length() > 5) {
				inCommonPicture1.setVisibility(View.VISIBLE);
				inCommonPicture2.setVisibility(View.VISIBLE);
				inCommonPicture3.setVisibility(View.VISIBLE);
				inCommonPicture4.setVisibility(View.VISIBLE);
				inCommonPicture5.setVisibility(View.VISIBLE);

				// With more than five friends the rest are counted; for example, 8 friends show
				// five avatars and "+3".
				inCommonCountText.setVisibility(View.VISIBLE);
				inCommonCountText.setText("+" + (inCommon.length() - 5));

				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(0).getString("id") + ".jpg")
						.into(inCommonPicture1);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(1).getString("id") + ".jpg")
						.into(inCommonPicture2);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(2).getString("id") + ".jpg")
						.into(inCommonPicture3);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(3).getString("id") + ".jpg")
						.into(inCommonPicture4);
				Picasso.with(getActivity()).load(getResources().getString(R.string.iu_url) + "getUserImage/" + inCommon.getJSONObject(4).getString("id") + ".jpg")
						.into(inCommonPicture5);
			}
		} catch (JSONException e1) {
			// Without friends data the section is hidden but keeps its space, so the experience
			// header is moved to sit directly under the underBlurb view.
			inCommonLabel.setVisibility(View.INVISIBLE);
			inCommonContainer.setVisibility(View.INVISIBLE);

			// The new params replace every rule and margin the layout gave experienceText, leaving
			// only the two rules added here.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.underBlurb);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			experienceText.setLayoutParams(lp);
		}

		try {
			// A missing skills key and an empty skills array end the same way: the section is
			// hidden and the interests header is moved up.
			skillsArray = jsonUser.getJSONArray("skills");
			int itemCount = skillsArray.length();

			if (itemCount != 0) {
				for (int i = 0; i < itemCount; i++) {
					String text = skillsArray.getString(i);

					TextView skillText = new TextView(getActivity());

					// Each chip gets its own params. The margins, padding and text size are fixed
					// values set in code, not taken from a style.
					FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.rightMargin = 2;

					params.topMargin = 10;

					skillText.setPadding(30, 20, 30, 20);
					skillText.setTypeface(lightFont);
					skillText.setTextColor(Color.parseColor("#20a7ed"));
					skillText.setBackgroundResource(R.drawable.card_skill);
					skillText.setTextSize(15);
					skillText.setText(text);
					skillsLayout.addView(skillText, params);
				}
			} else {
				skillsText.setVisibility(View.INVISIBLE);
				skillsLayout.setVisibility(View.INVISIBLE);

				// No skills: place the interests header directly below the school section
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.underSchool);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

				interestText.setLayoutParams(lp);
			}
		} catch (JSONException e) {
			skillsText.setVisibility(View.INVISIBLE);
			skillsLayout.setVisibility(View.INVISIBLE);

			// No skills: place the interests header directly below the school section
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id.underSchool);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

			interestText.setLayoutParams(lp);
		}

		try {
			// Unlike skills, a missing or empty interests array changes nothing, and the header
			// and layout stay where the layout put them.
			interestsArray = jsonUser.getJSONArray("interests");
			int itemCount = interestsArray.length();
			if (itemCount != 0) {
				for (int i = 0; i < itemCount; i++) {

					String text = interestsArray.getString(i);

					// Built the same way as the skill chips, but with the interest background, a
					// green text color and a slightly smaller size.
					TextView interestChip = new TextView(getActivity());
					FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.rightMargin = 2;
					params.topMargin = 10;

					interestChip.setPadding(30, 20, 30, 20);

					interestChip.setTypeface(lightFont);
					interestChip.setTextColor(getActivity().getResources().getColor(R.color.mirinexGreenDark));
					interestChip.setBackgroundResource(R.drawable.card_interest);
					interestChip.setTextSize(14);
					interestChip.setText(text);
					interestsLayout.addView(interestChip, params);

				}
			}
		} catch (JSONException e) {

		}

		// <------------------------ Favorite Click Listener-------------------->
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));

		// <------------------------ Send Message Click Listener and Dialog -------------------->
		sendMessageButton.setOnClickListener(new SendMessageClickListener(this));
		// The listeners attached just above read profile when clicked, so they see the fields
		// gathered during this call.
		return rootView;
	}

	/**
	 * Loads the three typefaces by name through FontLoader. It must run before applyFontsToWidgets
	 * and before any tile or chip uses lightFont.
	 */
	private void populateFonts() {
		lightFont = FontLoader.loadTypeface(getActivity(), "Exo-Light");
		iconFont = FontLoader.loadTypeface(getActivity(), "fontawesome-webfont");
		materialFont = FontLoader.loadTypeface(getActivity(), "material");

	}

	/**
	 * Looks up every widget the card uses except userPicture and blurredImage, which onCreateView
	 * finds itself.
	 */
	private void populateViewReferences(View rootView) {
		locationText = (TextView) rootView.findViewById(R.id.shortCardLocation);
		usernameText = (TextView) rootView.findViewById(R.id.shortCardUsername);
		blurbText = (TextView) rootView.findViewById(R.id.shortCardBlurb);
		experienceText = (TextView) rootView.findViewById(R.id.shortCardExperienceText);
		educationText = (TextView) rootView.findViewById(R.id.shortCardEducationText);
		favoriteButton = (TextView) rootView.findViewById(R.id.shortCardFavorite);
		sendMessageButton = (TextView) rootView.findViewById(R.id.shortCardSendMessage);
		interestText = (TextView) rootView.findViewById(R.id.shortCardInterestText);
		distanceText = (TextView) rootView.findViewById(R.id.shortCardDistance);
		skillsText = (TextView) rootView.findViewById(R.id.shortCardSkillsText);
		inCommonCountText = (TextView) rootView.findViewById(R.id.shortCardInCommonCount);
		inCommonLabel = (TextView) rootView.findViewById(R.id.shortCardInCommon);

		experienceContainer = (LinearLayout) rootView.findViewById(R.id.shortCardExperiencesLL);
		educationContainer = (LinearLayout) rootView.findViewById(R.id.shortCardEducationLL);
		skillsLayout = (FlowLayout) rootView.findViewById(R.id.shortCardSkillsFL);
		interestsLayout = (FlowLayout) rootView.findViewById(R.id.shortCardInterestsFL);

		inCommonContainer = rootView.findViewById(R.id.inCommonContainer);
		inCommonPicture1 = (CircularImageView) rootView.findViewById(R.id.shortCardInCommonPicture1);
		inCommonPicture2 = (CircularImageView) rootView.findViewById(R.id.shortCardInCommonPicture2);
		inCommonPicture3 = (CircularImageView) rootView.findViewById(R.id.shortCardInCommonPicture3);
		inCommonPicture4 = (CircularImageView) rootView.findViewById(R.id.shortCardInCommonPicture4);
		inCommonPicture5 = (CircularImageView) rootView.findViewById(R.id.shortCardInCommonPicture5);

	}

	/**
	 * The two action buttons get icon fonts; every text widget gets lightFont.
	 */
	private void applyFontsToWidgets() {
		locationText.setTypeface(lightFont);
		usernameText.setTypeface(lightFont);
		blurbText.setTypeface(lightFont);
		experienceText.setTypeface(lightFont);
		educationText.setTypeface(lightFont);
		favoriteButton.setTypeface(iconFont);
		sendMessageButton.setTypeface(materialFont);
		skillsText.setTypeface(lightFont);
		interestText.setTypeface(lightFont);
		inCommonLabel.setTypeface(lightFont);
		distanceText.setTypeface(lightFont);
		inCommonCountText.setTypeface(lightFont);
		skillsText.setTypeface(lightFont);
	}

	/**
	 * Reuses the experience tile layout for a school entry. For example, degree "BSc", school
	 * "Uni", start "2010" and end "2014" give "BSc @ Uni" and a period of "2014", " - ", "2010" on
	 * three lines. Any missing key throws before the tile is added.
	 */
	private void addEducation(JSONObject educationObject, boolean shouldAddDivider) throws JSONException {
		// <---------------- single experience tile --------------->
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the tile root's layout_ attributes are dropped, and
		// addView supplies the container's default params.
		View experienceTile = inflater.inflate(R.layout.component_shortcard_single_experience, null, false);

		// <-------------------- Initialization of widgets ------------------>
		TextView descriptionWidget = (TextView) experienceTile.findViewById(R.id.experienceDescription);
		TextView periodWidget = (TextView) experienceTile.findViewById(R.id.experiencePeriod);

		descriptionWidget.setText(educationObject.getString("degree") + " @ " + educationObject.getString("school"));

		// The end date is placed above the start date.
		periodWidget.setText(educationObject.getString("end-date") + "\n - \n" + educationObject.getString("start-date"));

		descriptionWidget.setTypeface(lightFont);
		periodWidget.setTypeface(lightFont);

		// Only the last tile hides its divider; INVISIBLE keeps the divider's space.
		if (shouldAddDivider != true) {
			experienceTile.findViewById(R.id.experienceContainerDevider).setVisibility(View.INVISIBLE);
		}
		educationContainer.addView(experienceTile);

	}

	/**
	 * Builds one experience tile and always adds it. Each text is read in its own try, so a
	 * missing position or company leaves the description as the layout set it, and a missing date
	 * leaves the period unchanged.
	 */
	private void addExperience(JSONObject experienceObject, boolean shouldAddDivider) {
		// <---------------- single experience tile --------------->
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View experienceTile = inflater.inflate(R.layout.component_shortcard_single_experience, null, false);

		// <-------------------- Initialization of widgets ------------------>
		TextView descriptionWidget = (TextView) experienceTile.findViewById(R.id.experienceDescription);
		TextView periodWidget = (TextView) experienceTile.findViewById(R.id.experiencePeriod);

		descriptionWidget.setTypeface(lightFont);
		periodWidget.setTypeface(lightFont);

		// Both position and company must be present, or the description keeps its layout text.
		try {
			descriptionWidget.setText(experienceObject.getString("position") + " @ " + experienceObject.getString("company"));
		} catch (JSONException e) {
			e.getMessage();
			Mirinex.doNothing();
		}

		try {
			periodWidget.setText(experienceObject.getString("end-date") + "\n - \n" + experienceObject.getString("start-date"));
		} catch (JSONException e) {
			new StringBuilder().append(e.getMessage()).append(" ").append(experienceObject.toString());
			Mirinex.doNothing();
		}

		// The divider is hidden only when the caller marks this as the last tile.
		if (shouldAddDivider != true) {
			experienceTile.findViewById(R.id.experienceContainerDevider).setVisibility(View.INVISIBLE);
		}

		experienceContainer.addView(experienceTile);

	}

}

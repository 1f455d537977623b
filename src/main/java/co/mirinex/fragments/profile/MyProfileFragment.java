/*
 * Shows the user's editable profile. It fills name, gender, birth date, blurb and department from
 * the JSON stored under "user" and loads the photo from Mirinex.infoUrl plus the user id. Views
 * and fonts are kept in static fields so the dialog listeners in this package can read and write
 * them directly; they point at the views from the latest onCreateView. The camera icon starts an
 * image pick. onActivityResult then finds the picked file's path, shows a three-step progress
 * dialog, starts ProgressWatcher on a new thread and uploads the file with Ion, whose callbacks
 * move that dialog forward.
 */
package co.mirinex.fragments.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;

import co.mirinex.tools.FontLoader;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyProfileFragment extends Fragment {

	private static TextView cameraView, firstNameLabel, lastNameLabel,
			genderLabel, dobLabel, blurbLabel, depLabel, warningView;
	/**
	 * The gender, date and department dialog listeners read and write these views, whose text is
	 * the value shown.
	 */
	public static TextView genderView, dobView, depView;
	public static EditText firstNameField, lastNameField, blurbField;
	/**
	 * Set in onCreateView and used again by the dialog listeners for their radio buttons.
	 */
	public static Typeface lightTypeface;
	private static Typeface iconTypeface;
	/**
	 * Static so UploadCallback can load the new photo into it after an upload.
	 */
	public static ImageView profilePicture;
	/**
	 * Package-private so ProgressWatcher, UploadProgressListener and UploadCallback can drive it.
	 * A new dialog is made for each upload, and the field is null before the first one.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to true when an upload starts; ProgressWatcher sets it back to false when the dialog
	 * reaches its maximum.
	 */
	public static boolean uploading = false;
	private Uri imageUri;
	private String imagePath;

	public static Fragment newInstance() {
		return new MyProfileFragment();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_myprofile_first, container,
				false);

		MyProfileFragment.profilePicture = (ImageView) v
				.findViewById(R.id.myProfileUserPicture);

		MyProfileFragment.cameraView = (TextView) v
				.findViewById(R.id.myProfileCamera);
		MyProfileFragment.firstNameLabel = (TextView) v
				.findViewById(R.id.myProfileFirstNameLabel);
		MyProfileFragment.firstNameField = (EditText) v
				.findViewById(R.id.myProfileFirstName);
		MyProfileFragment.lastNameLabel = (TextView) v
				.findViewById(R.id.myProfileLastNameLabel);
		MyProfileFragment.lastNameField = (EditText) v
				.findViewById(R.id.myProfileLastName);
		MyProfileFragment.genderLabel = (TextView) v
				.findViewById(R.id.myProfileGenderLabel);
		MyProfileFragment.genderView = (TextView) v
				.findViewById(R.id.myProfileGender);
		MyProfileFragment.dobLabel = (TextView) v
				.findViewById(R.id.myProfileDOBLabel);
		MyProfileFragment.dobView = (TextView) v
				.findViewById(R.id.myProfileDOB);
		MyProfileFragment.blurbLabel = (TextView) v
				.findViewById(R.id.myProfileBlurbLabel);
		MyProfileFragment.blurbField = (EditText) v
				.findViewById(R.id.myProfileBlurb);
		MyProfileFragment.depLabel = (TextView) v
				.findViewById(R.id.myProfileWhatDescribesDepLabel);
		MyProfileFragment.depView = (TextView) v
				.findViewById(R.id.myProfileWhatDescribesDep);
		MyProfileFragment.warningView = (TextView) v
				.findViewById(R.id.myProfileWarningFake);

		// fonts
		MyProfileFragment.lightTypeface = FontLoader.getTypeface(getActivity(),
				"Exo-Light");
		iconTypeface = FontLoader.getTypeface(getActivity(),
				"fontawesome-webfont");
		// The camera label uses the icon font, so its text shows as a glyph; every other label and
		// field uses the light font.
		MyProfileFragment.cameraView.setTypeface(iconTypeface);
		MyProfileFragment.firstNameLabel.setTypeface(lightTypeface);
		MyProfileFragment.firstNameField.setTypeface(lightTypeface);
		MyProfileFragment.lastNameLabel.setTypeface(lightTypeface);
		MyProfileFragment.lastNameField.setTypeface(lightTypeface);
		MyProfileFragment.genderLabel.setTypeface(lightTypeface);
		MyProfileFragment.genderView.setTypeface(lightTypeface);
		MyProfileFragment.dobLabel.setTypeface(lightTypeface);
		MyProfileFragment.dobView.setTypeface(lightTypeface);
		MyProfileFragment.blurbLabel.setTypeface(lightTypeface);
		MyProfileFragment.blurbField.setTypeface(lightTypeface);
		MyProfileFragment.depLabel.setTypeface(lightTypeface);
		MyProfileFragment.depView.setTypeface(lightTypeface);
		MyProfileFragment.warningView.setTypeface(lightTypeface);

		// Each dialog opener gets this fragment so it can reach the activity and resources.
		genderView.setOnClickListener(new GenderClickListener(this));
		dobView.setOnClickListener(new DobClickListener(this));
		depView.setOnClickListener(new DepartmentClickListener(this));

		// The photo URL is infoUrl followed by the stored user id and ".jpg", and the placeholder
		// shows while the image loads.
		final String userId = Mirinex.getString(getActivity(), "userID");
		Picasso.with(getActivity()).load(Mirinex.infoUrl + userId + ".jpg")
				.placeholder(R.drawable.photo).into(profilePicture);

		// The object starts empty, so if the stored "user" text is not valid JSON, every getString
		// below throws and each field keeps its layout text.
		JSONObject profile = new JSONObject();
		try {
			profile = new JSONObject(Mirinex.getString(getActivity(), "user"));
		} catch (final JSONException ignore) {
		}
		// Each field has its own try, so a missing key skips only that field. For example, a
		// profile without "blurb" still fills the other five fields.
		try {
			firstNameField.setText(profile.getString("firstname"));
		} catch (final JSONException ignore) {
		}
		try {
			lastNameField.setText(profile.getString("lastname"));
		} catch (final JSONException ignore) {
		}
		try {
			genderView.setText(profile.getString("gender"));
		} catch (final JSONException ignore) {
		}
		try {
			// The stored DOB is shown as it is; DobClickListener parses month/day/year text to set
			// its picker.
			dobView.setText(profile.getString("DOB"));
		} catch (final JSONException ignore) {
		}
		try {
			blurbField.setText(profile.getString("blurb"));
		} catch (final JSONException ignore) {
		}
		try {
			depView.setText(profile.getString("what_describes_dep"));
		} catch (final JSONException ignore) {
		}
		// The pick result comes back through onActivityResult with request code 100.
		cameraView.setOnClickListener(new CameraClickListener(this));
		final Handler h = new Handler();

		return v;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 matches the request code CameraClickListener passes when it starts the chooser.
		if (requestCode == 100) {
			switch (resultCode) {
			// Cancelled or other results fall to default and nothing is
			// uploaded.
			case Activity.RESULT_OK:
				// The content URI of the chosen image; the file path is then read from
				// MediaStore's DATA column.
				imageUri = data.getData();
				final String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Mirinex.doNothing();
				final Cursor cursor = getActivity().getContentResolver().query(imageUri,
						filePathColumn, null, null, null);
				// The cursor moves to the first row; with zero rows, the getCount check below
				// stops the read.
				cursor.moveToFirst();

				final int pathIndex = cursor.getColumnIndex(filePathColumn[0]);
				// An empty cursor or a row without a path leaves nothing to upload.
				imagePath = cursor.getCount() == 0 ? null : cursor.getString(pathIndex);
				Mirinex.doNothing();
				cursor.close();
				if (imagePath == null) {
					break;
				}

				// The file at this local path is sent by Ion as the multipart part "picture".
				final File uploadFile = new File(imagePath);

				Mirinex.doNothing();

				progressDialog = new ProgressDialog(MyProfileFragment.this.getActivity());
				progressDialog.setMessage("Upload in progress ...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setProgress(0);
				progressDialog.setCancelable(false);
				// A maximum of 3 marks the end. UploadProgressListener sets only values below 3
				// and UploadCallback sets 3, the value ProgressWatcher waits for before it
				// dismisses the dialog.
				progressDialog.setMax(3);

				progressDialog.show();
				uploading = true;
				// ProgressWatcher checks this dialog every two seconds until its progress equals
				// the maximum.
				new Thread(new ProgressWatcher(this)).start();

				// The upload URL carries type=user and the user id as name; UploadCallback loads
				// the photo again once the request completes.
				com.koushikdutta.ion.Ion
						.with(getActivity())
						.load(Mirinex.imageUrl
								+ "saveAnalyticsImages?type=user&name="
								+ Mirinex.getString(getActivity(), "userID"))
						.uploadProgressHandler(new UploadProgressListener(this)).setMultipartFile("picture", uploadFile).asString()
						.setCallback(new UploadCallback(this));
				break;
			default:
				break;
			}
		}
	}
}

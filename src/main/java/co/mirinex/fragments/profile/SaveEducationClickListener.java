/*
 * Validates and saves an education editor. The four fields are checked in order, and only when all
 * are filled is the editor row removed. The entry is then passed to saveEntry as JSON with the
 * editor's index.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveEducationClickListener implements View.OnClickListener {

    private ProfileConnectionsFragment fragment;
    private int index;
    private TextView school;
    private TextView degree;
    private TextView startDate;
    private TextView endDate;

    SaveEducationClickListener(ProfileConnectionsFragment fragment, TextView school, TextView degree,
                               TextView startDate, TextView endDate, int index) {

        this.fragment = fragment;
        this.school = school;
        this.degree = degree;
        this.startDate = startDate;
        this.endDate = endDate;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {

        // School
        if(school.getText().length() == 0) {

            // Only the first empty field in the order school, degree, start date, end date gets
            // the invalid background per click. With school filled and degree empty, degree is
            // marked and the dates are not checked.
            school.setBackgroundResource(R.drawable.myprofile_field_invalid_background);
        }

        // Degree
        else if(degree.getText().length() == 0) {

            degree.setBackgroundResource(R.drawable.myprofile_field_invalid_background);
        }

        // Start Date
        else if (startDate.getText().length() == 0) {

            startDate.setBackgroundResource(R.drawable.myprofile_field_invalid_background);
        }

        // End Date
        else if (endDate.getText().length() == 0) {

            endDate.setBackgroundResource(R.drawable.myprofile_field_invalid_background);
        }

        else {

            // saveEntry receives the same index that the editor row occupied.
            ProfileConnectionsFragment.educationContainer.removeViewAt(index);
            // Cleared before the JSON is built, so NewEducationClickListener can open another
            // editor even if building the entry throws.
            ProfileConnectionsFragment.educationFlag = false;

            try {

                JSONObject edu = new JSONObject();
                // Keys match those CancelEducationClickListener reads: school, degree, start-date and
                // end-date.
                edu.put("school", school.getText());
                // The values are stored as the CharSequence objects getText returns, with no
                // conversion to String here.
                edu.put("degree", degree.getText());
                edu.put("start-date", startDate.getText());
                edu.put("end-date", endDate.getText());
                fragment.saveEntry(edu, index);

            } catch (JSONException e) {

                // Reached after the editor row and flag are already gone, so a failed put saves
                // nothing.
                Mirinex.doNothing();
            }
        }
    }
}

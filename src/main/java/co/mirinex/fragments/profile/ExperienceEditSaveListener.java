/*
 * Saves an open experience editor when its save icon is tapped. It resets all four input
 * backgrounds and clears ProfileEditorFragment.editing. It then checks company, position, start
 * and end in that order and marks only the first empty one with the error background. When all
 * four have text, it removes the editor view at its index and calls addExperienceView with a new
 * JSON object built from the fields. The read-only row then takes the editor's place in
 * experiencesLayout and in the fragment's experiences array.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;

import org.json.JSONException;
import org.json.JSONObject;

final class ExperienceEditSaveListener implements View.OnClickListener {

    private int index;
    private TextView company;
    private TextView startDate;
    private TextView endDate;
    private AutoCompleteTextView position;

    private ProfileEditorFragment fragment;

    ExperienceEditSaveListener (ProfileEditorFragment fragment, TextView company, AutoCompleteTextView position, TextView endDate, TextView startDate, int index) {
        this.fragment = fragment;
        this.company = company;
        this.position = position;
        this.endDate = endDate;
        this.startDate = startDate;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Every background is reset first, so an error mark left by an earlier tap disappears once
        // that field has text.
        company.setBackgroundResource(R.drawable.fill_square_shape);
        position.setBackgroundResource(R.drawable.fill_square_shape);
        endDate.setBackgroundResource(R.drawable.fill_square_shape);
        startDate.setBackgroundResource(R.drawable.fill_square_shape);

        // This is cleared before the checks below run, whether or not the save goes through.
        ProfileEditorFragment.editing = false;

        // mark the first empty field, otherwise replace the editor with the saved entry
        if (company.getText().length() == 0) {
            company.setBackgroundResource(R.drawable.fill_square_shape_error);
        } else if (position.getText().length() == 0) {
            position.setBackgroundResource(R.drawable.fill_square_shape_error);
        } else if (startDate.getText().length() == 0) {
            startDate.setBackgroundResource(R.drawable.fill_square_shape_error);
        } else if (endDate.getText().length() == 0) {
            endDate.setBackgroundResource(R.drawable.fill_square_shape_error);
        } else {
            // The editor is removed first, which frees its slot, so addExperienceView inserts the
            // saved row at the same position in experiencesLayout.
            ProfileEditorFragment.experiencesLayout.removeViewAt(index);
            try {

                // The keys match the ones addExperienceView and showExperienceEditor read:
                // company, position, start-date and end-date.
                JSONObject exp = new JSONObject();
                exp.put("company", company.getText());
                exp.put("position", position.getText());
                exp.put("start-date", startDate.getText());
                exp.put("end-date", endDate.getText());
                fragment.addExperienceView(exp, index);
                new StringBuilder("done editing exp ").append(index);
                Mirinex.doNothing();
                // The count drops only on a successful save. A failed check returns earlier and
                // leaves it unchanged.
                ProfileEditorFragment.experienceEditCount--;
            } catch (JSONException e) {
                new StringBuilder("addExperience - ").append(e.getMessage());
                Mirinex.doNothing();
            }
        }
    }
}

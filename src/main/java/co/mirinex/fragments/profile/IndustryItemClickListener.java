/*
 * Copies an industry chosen from the industry dropdown into the fragment's industry field.
 */
package co.mirinex.fragments.profile;

import android.view.View;
import android.widget.AdapterView;

final class IndustryItemClickListener implements AdapterView.OnItemClickListener {

    private ProfileEditorFragment fragment;

    IndustryItemClickListener (ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // The position indexes industryAdapter, the adapter the fragment set on the industry
        // field. The chosen item's text is therefore what gets written back into that same field.
        String selectedTag = fragment.industryAdapter.getItem(position).toString();
        ProfileEditorFragment.industryAutoComplete.setText (selectedTag);
    }
}

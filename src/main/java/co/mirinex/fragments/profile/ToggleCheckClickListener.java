/*
 * Toggles a check box drawn as text. The tag string "true" or "false" on checkText holds its
 * state, and each click flips it and sets the To date view to match.
 */
package co.mirinex.fragments.profile;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import co.mirinex.R;

final class ToggleCheckClickListener implements View.OnClickListener {

    private ProfileEditorFragment fragment;
    private TextView checkText;
    private TextView toDateView;

    ToggleCheckClickListener(ProfileEditorFragment fragment, TextView checkText, TextView toDateView) {

        this.fragment = fragment;
        this.checkText = checkText;
        this.toDateView = toDateView;
    }

    @Override
    public final void onClick(View v) {

        // checkText needs a tag before the first click, or getTag returns null and equals throws.
        // Any tag other than "false" is treated as checked.
        if(checkText.getTag().equals("false")) {

            checkText.setText(fragment.getActivity().getResources().getString(R.string.square_checked));
            checkText.setTag("true");
            toDateView.setBackgroundColor(Color.WHITE);
            toDateView.setText(fragment.getActivity().getResources().getString(R.string.present));
            // While checked, the To field shows the present label and cannot be clicked.
            toDateView.setClickable(false);

        } else {

            checkText.setText(fragment.getActivity().getResources().getString(R.string.square));
            // Unchecking clears the present label and restores the square background, and the To
            // field can be clicked again.
            checkText.setTag("false");
            toDateView.setBackgroundResource(R.drawable.myprofile_square_shape);
            toDateView.setText("");
            toDateView.setClickable(true);
        }
    }
}

/*
 * Toggles the second choice of a full row on and off in odd-sized polls. The picture's tag records
 * "false" or "true". Selecting appends the title to PollFragment.selectedAnswers, shows the check
 * view and sets a green border; deselecting removes the title, hides the check and restores white.
 * fragment.multiple decides whether several titles may be held.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;

final class OddSecondChoiceListener implements View.OnClickListener {
    private PollFragment fragment;
    private TextView titleView;
    private CircularImageView pictureView;
    private TextView checkView;

    OddSecondChoiceListener(PollFragment fragment, TextView titleView, CircularImageView pictureView, TextView checkView) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.pictureView = pictureView;
        this.checkView = checkView;
    }

    @Override
    public void onClick(final View view) {
        if (view.getTag().equals("false")) {
            if (fragment.multiple) {
                fragment.selectedAnswers.add(titleView.getText().toString());
                pictureView.setBorderColor(fragment.getActivity().getResources().getColor(R.color.mirinexGreen));
                checkView.setVisibility(View.VISIBLE);
                pictureView.setTag("true");
            } else if (fragment.selectedAnswers.size() == 0) {
                fragment.selectedAnswers.add(titleView.getText().toString());
                pictureView.setBorderColor(fragment.getActivity().getResources().getColor(R.color.mirinexGreen));
                checkView.setVisibility(View.VISIBLE);
                pictureView.setTag("true");
            }
        } else {
            // The title is matched by text, and indexOf returns the earliest match if titles
            // repeat.
            int answerIndex = fragment.selectedAnswers.indexOf(titleView.getText().toString());
            fragment.selectedAnswers.remove(answerIndex);
            pictureView.setBorderColor(fragment.getActivity().getResources().getColor(R.color.mirinexWhite));
            checkView.setVisibility(View.INVISIBLE);
            pictureView.setTag("false");
        }
    }
}

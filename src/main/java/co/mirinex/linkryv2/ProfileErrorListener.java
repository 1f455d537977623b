/*
 * Volley error callback for the profile PUT that FillProfileActivity.validateStep queues. It puts
 * the user back on the personal-information page to retry with their entries.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.Toast;

import co.mirinex.R;

/**
 * On save failure, shows a toast, restores every view validateStep hid before sending, and calls
 * pager.setCurrentItem(1), the same value validateStep passes after step 0
 */
final class ProfileErrorListener implements com.android.volley.Response.ErrorListener {

    private FillProfileActivity activity;

    ProfileErrorListener(FillProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {

        // The error's text is discarded; the user sees only the fixed toast.
        error.toString();
        Mirinex.doNothing();
        Toast.makeText(this.activity.context, "An error occurred, pleas try again..", Toast.LENGTH_SHORT).show();
        this.activity.findViewById(R.id.fillProfileBack).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.fillProfileNext).setVisibility(View.VISIBLE);

        this.activity.findViewById(R.id.fillProfileCompleteYourProfile).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.fillProfileAboutYou).setVisibility(View.VISIBLE);

        this.activity.findViewById(R.id.fillProfileUserPicture).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.sep1).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.sep2).setVisibility(View.VISIBLE);

        // Page 1 holds PersonalInfoFragment, so pressing Next reruns validateStep(1) and sends the
        // profile again.
        this.activity.pager.setCurrentItem(1);
    }
}

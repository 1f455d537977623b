package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class FillProfileBackListener implements View.OnClickListener {

    private FillProfileActivity activity;

    FillProfileBackListener (FillProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Mirinex.doNothing();
        int page = activity.pager.getCurrentItem();
        activity.pager.setCurrentItem(page - 1);

        // page was read before pager.setCurrentItem(page - 1). At 1 the back button hides and the first title
        // returns; at 2 the next label is restored
        if(page == 1){
            activity.findViewById(R.id.fillProfileBack).setVisibility(View.INVISIBLE);
            activity.aboutYouView.setText(activity.getString(R.string.about_you));
        }else if(page == 2){
            activity.aboutYouView.setText(activity.getString(R.string.personnal_informations));
            activity.nextButton.setText(activity.getString(R.string.next));
        }

    }
}

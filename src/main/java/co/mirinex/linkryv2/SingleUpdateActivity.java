/*
 * Shows one update in a single fragment chosen by the "type" intent extra. The question types
 * "q/s" and "q/m" open a QuestionFragment, "satisfaction" opens a SatisfactionFragment, and "i/s"
 * and "i/m" open a PollFragment. Each fragment gets its own Bundle with the needed extras copied
 * as strings. After the transaction is committed, ActivityHelper.setup runs and the back and title
 * views get their listeners and fonts.
 */
package co.mirinex.linkryv2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.fragments.updates.PollFragment;
import co.mirinex.fragments.updates.QuestionFragment;
import co.mirinex.fragments.updates.SatisfactionFragment;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.tools.FontLoader;

public class SingleUpdateActivity extends FragmentActivity {
    private Context context;

    private TextView backButton,titleView;
    private Typeface bodyFont,iconFont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_update);
        context=this;
        // Extras must be present and hold "type"; if the bundle or any read key is missing, the
        // toString calls below throw.
        Bundle extras = getIntent().getExtras();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both question codes share one branch, and the suffix picks single or multiple.
        if(extras.get("type").toString().equals("q/s")||extras.get("type").toString().equals("q/m")){
            Bundle b=new Bundle();
            // "q/s" becomes "single" and "q/m" becomes "multiple" in the fragment's type argument.
            if(extras.get("type").toString().equals("q/s"))
                b.putString("type","single");
            else
                b.putString("type", "multiple");
            // Every key copied here must exist in the extras, because each value is converted with
            // toString.
            b.putString("created",extras.get("created").toString());
            b.putString("question",extras.get("question").toString());
            b.putString("organization",extras.get("organization").toString());
            b.putString("ID",extras.get("ID").toString());
            b.putString("choices",extras.get("choices").toString());
            b.putString("isMultiple",extras.get("isMultiple").toString());
            QuestionFragment questionFragment=new QuestionFragment();
            questionFragment.setArguments(b);
            transaction.replace(R.id.fragmentUpdate,questionFragment).commit();
        }
        else if((extras.get("type").toString().equals("satisfaction"))){
            // Satisfaction updates take only created, question, organization and ID, with no type,
            // choices or isMultiple.
            Bundle b = new Bundle();
            b.putString("created", extras.get("created").toString());
            b.putString("question", extras.get("question").toString());
            b.putString("organization", extras.get("organization").toString());
            b.putString("ID", extras.get("ID").toString());
            SatisfactionFragment satisfactionFragment = new SatisfactionFragment();
            satisfactionFragment.setArguments(b);
            transaction.replace(R.id.fragmentUpdate, satisfactionFragment).commit();
        }
        else if((extras.get("type").toString().equals("i/s"))||(extras.get("type").toString().equals("i/m")))  {
            Bundle b=new Bundle();
            if(extras.get("type").toString().equals("i/s"))
                b.putString("type","single");
            else
                b.putString("type", "multiple");
            b.putString("created",extras.get("created").toString());
            b.putString("question",extras.get("question").toString());
            b.putString("organization",extras.get("organization").toString());
            b.putString("ID",extras.get("ID").toString());
            b.putString("choices",extras.get("choices").toString());
            b.putString("isMultiple",extras.get("isMultiple").toString());
            PollFragment pollFragment=new PollFragment();
            pollFragment.setArguments(b);
            transaction.replace(R.id.fragmentUpdate, pollFragment).commit();
        }
        // An unknown type matches no branch, so no fragment is added and the transaction is never
        // committed.
        new StringBuilder("Type").append(extras.get("type"));
        Mirinex.doNothing();
        ActivityHelper.setup(this);
        backButton=(TextView)findViewById(R.id.updateBackButton);
        backButton.setOnClickListener(new SingleUpdateBackListener(this));
        titleView=(TextView)findViewById(R.id.updateTitle);
        titleView.setOnClickListener(new SingleUpdateDismissListener(this));
        // The stored context is this same activity, so both fonts load from the same source.
        bodyFont=FontLoader.loadFont(context, "Exo-Light");
        iconFont=FontLoader.loadFont(this, "fontawesome-webfont");
        backButton.setTypeface(iconFont);
        titleView.setTypeface(bodyFont);

    }
}

/*
 * Builds the screen where an event code is entered. onCreateView inflates the layout, finds the
 * icon, title, description, code field and two action views, and styles them with two loaded
 * typefaces. It then gives the cancel and get-me-in views click listeners, each of which receives
 * this fragment. The cancel view is made visible only when Events.eventCount is non-zero;
 * otherwise it keeps the visibility set in the layout.
 */
package co.mirinex.fragments.events;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.menu.Events;
import co.mirinex.tools.FontLoader;

import com.hardik.floatinglabel.FloatingLabelView;

public class AddEvent extends Fragment{

    private Typeface exoLightFont;
    private Typeface awesomeFont;

    /**
     * The database helper and context are assigned only in onCreateView, so they stay null until
     * the view has been created.
     */
    DatabaseHelper database;
    Context context;

    private TextView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView getMeInView;
    private TextView cancelView;
    /**
     * Package-visible, unlike the other views, so other classes in this package can reach the code
     * entry field.
     */
    FloatingLabelView eventCode;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_event, container, false);
        database = new DatabaseHelper(getActivity());
        context = getActivity();

        iconView = (TextView) view.findViewById(R.id.eventsIcon);
        titleView = (TextView) view.findViewById(R.id.eventsMirinexEvents);
        descriptionView = (TextView) view.findViewById(R.id.eventsMirinexEventsDesc);
        getMeInView = (TextView) view.findViewById(R.id.eventsGetMeIn);
        cancelView = (TextView) view.findViewById(R.id.eventsCancel);
        eventCode = (FloatingLabelView) view.findViewById(R.id.eventsCode);



        // The icon view gets the icon font so its text draws as a glyph; every other text view
        // gets the light face.
        exoLightFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
        awesomeFont = FontLoader.getTypeface(getActivity(), "fontawesome-webfont");

        iconView.setTypeface(awesomeFont);
        titleView.setTypeface(exoLightFont);
        descriptionView.setTypeface(exoLightFont);
        getMeInView.setTypeface(exoLightFont);
        cancelView.setTypeface(exoLightFont);

        // Both listeners receive this fragment, so the fields assigned above must be set before
        // any click can reach them.
        cancelView.setOnClickListener(new AddEventCancelClickListener(this));
        getMeInView.setOnClickListener(new TokenRegisterClickListener(this));

        // A non-zero count means events already exist, and only then can the user back out through
        // the cancel view.
        if(Events.eventCount != 0) {
            cancelView.setVisibility(View.VISIBLE);
        }

        return view;
    }

}

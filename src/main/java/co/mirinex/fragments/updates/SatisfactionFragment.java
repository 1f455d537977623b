/*
 * Shows a satisfaction question rated on four icon levels, 1 to 4, plus a Vote button. onCreate
 * loads the stored poll record by the ID argument, and onCreateView fills in the title,
 * organization and time, then either shows the saved rating read-only or wires up click listeners.
 * Each highlight method colors its own icon, grays the other three and sets selectedLevel, which
 * SatisfactionVoteClickListener reads when Vote is tapped.
 */
package co.mirinex.fragments.updates;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.model.EventUpdate;
import co.mirinex.tools.FontLoader;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import org.joda.time.DateTime;

public final class SatisfactionFragment extends Fragment {

	private Typeface regularFont;
	private Typeface iconFont;

	/**
	 * Rating picked by the user, from 1 to 4; -1 means nothing is picked yet, which turns a Vote
	 * tap into a no-op.
	 */
	int selectedLevel = -1;

	EventUpdate poll;
	DatabaseHelper pollDatabase;
	
	Bundle arguments = null;

	private TextView titleView;
	private TextView organizationView;
		
	private TextView satisfactionOneView;
	private TextView satisfactionTwoView;
	private TextView satisfactionThreeView;
	private TextView satisfactionFourView;
	private TextView voteButton;
	
	private RelativeTimeTextView timeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);

		arguments = getArguments();

		pollDatabase = new DatabaseHelper(getActivity());
		poll = pollDatabase.getEventUpdate(arguments.get("ID").toString());

	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, 
		ViewGroup container,
		Bundle savedInstanceState
		) {

		View v = inflater.inflate(R.layout.fragment_satisfaction, container, false);

		titleView = ((TextView) v.findViewById(R.id.questionTitle));
		titleView.setText(arguments.get("question").toString());
				
		organizationView = ((TextView) v.findViewById(R.id.questionOrganization));
		organizationView.setText(arguments.get("organization").toString());

		timeView = (RelativeTimeTextView) v.findViewById(R.id.questionTime);
		// The created argument is parsed as an ISO date-time, and the time view shows the time
		// elapsed since that moment.
		DateTime timeObj = new DateTime(arguments.get("created").toString());
		timeView.setReferenceTime(timeObj.getMillis());

		satisfactionOneView = ((TextView) v.findViewById(R.id.satisfaction1));
		satisfactionTwoView = ((TextView) v.findViewById(R.id.satisfaction2));
		satisfactionThreeView = ((TextView) v.findViewById(R.id.satisfaction3));		
		satisfactionFourView = ((TextView) v.findViewById(R.id.satisfaction4));
		
		voteButton = ((TextView) v.findViewById(R.id.voteButton));
		
		regularFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
		FontLoader.getTypeface(getActivity(), "fontawesome-webfont");
		// The glyphs for the four levels come from the icons typeface.
		iconFont = FontLoader.getTypeface(getActivity(), "icons");

		titleView.setTypeface(regularFont);
		timeView.setTypeface(regularFont);
		organizationView.setTypeface(regularFont);

		satisfactionOneView.setTypeface(iconFont);
		satisfactionTwoView.setTypeface(iconFont);
		satisfactionThreeView.setTypeface(iconFont);
		satisfactionFourView.setTypeface(iconFont);
		
		voteButton.setTypeface(regularFont);
		
		// For an answered poll the Vote button is hidden and no listeners are attached, so the
		// icons cannot be changed.
		if (poll.answered.equals("true")) {
			
			voteButton.setVisibility(View.INVISIBLE);
			
			// The saved answer must be exactly "1", "2", "3" or "4"; any other value leaves all
			// icons in their layout colors.
			if (poll.answers.equals("1")) {
				
				highlightSatisfactionOne();
			
			} else if (poll.answers.equals("2")) {

				highlightSatisfactionTwo();
			
			} else if (poll.answers.equals("3")) {
				
				highlightSatisfactionThree();
			
			} else if (poll.answers.equals("4")) {
				
				highlightSatisfactionFour();
			
			}
			
		} else {
			
			// An unanswered poll gets one listener per icon, each calling the matching highlight
			// method, plus the Vote listener.
			satisfactionOneView.setOnClickListener(new SatisfactionOneClickListener(this));
			satisfactionTwoView.setOnClickListener(new SatisfactionTwoClickListener(this));
			satisfactionThreeView.setOnClickListener(new SatisfactionThreeClickListener(this));		
			satisfactionFourView.setOnClickListener(new SatisfactionFourClickListener(this));
			voteButton.setOnClickListener(new SatisfactionVoteClickListener(this));
			
		}
		
		return v;

	} // end method
		
	/**
	 * Level one gets its own color and the other three get gray; these methods read resources
	 * through getActivity, so they need the fragment to be attached to an activity.
	 */
	public void highlightSatisfactionOne() {
		
		satisfactionOneView.setTextColor(Color.parseColor("#FF5555"));
		satisfactionTwoView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionThreeView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionFourView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		

		selectedLevel = 1;
		
	}
	
	/**
	 * Level two gets its own color, the rest get gray, and selectedLevel becomes 2.
	 */
	public void highlightSatisfactionTwo() {
		
		satisfactionTwoView.setTextColor(Color.parseColor("#EDB35D"));
		satisfactionOneView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionThreeView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionFourView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));

		selectedLevel = 2;
		
	}
	
	/**
	 * Level three gets its own color, the rest get gray, and selectedLevel becomes 3.
	 */
	public void highlightSatisfactionThree() {
		
		satisfactionThreeView.setTextColor(Color.parseColor("#BCDC5D"));
		satisfactionOneView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionTwoView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionFourView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));

		selectedLevel = 3;
		
	}
	
	/**
	 * Level four gets its own color, the rest get gray, and selectedLevel becomes 4; a later tap
	 * on another icon replaces this value.
	 */
	public void highlightSatisfactionFour() {
		
		satisfactionFourView.setTextColor(Color.parseColor("#31DB7A"));
		satisfactionOneView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionThreeView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));
		satisfactionTwoView.setTextColor(getActivity().getResources().getColor(R.color.mirinexGray));

		selectedLevel = 4;
		
	}
	
}

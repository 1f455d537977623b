/*
 * Shows one poll question from the fragment's arguments and builds a tappable row for each choice,
 * followed by a Vote button. onCreate loads the stored poll record and reads the arguments, and
 * onCreateView then lays out the views, so the arguments must hold ID, choices, isMultiple,
 * created, question and organization. The package-private fields are state shared with the
 * listeners: ChoiceClickListener edits selectedAnswers, QuestionVoteClickListener sends them and
 * fills answers, and SubmitResponseListener saves answers into the poll record. When the record is
 * already marked answered, the rows are shown read-only with the saved choices highlighted and no
 * Vote button.
 */
package co.mirinex.fragments.updates;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.EventUpdate;
import co.mirinex.tools.FontLoader;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionFragment extends Fragment{

	private Typeface regularFont;
	private Typeface iconFont;
	
	private RelativeLayout choicesLayout;
	
	/**
	 * Parsed from choicesJson in onCreateView; each element is an object whose title field holds
	 * the choice text.
	 */
	private JSONArray choicesArray;
	
	Bundle arguments = null;
	
	EventUpdate poll;
	DatabaseHelper pollDatabase;
	/**
	 * True lets several choices be selected at once; it is parsed from the isMultiple argument, so
	 * any text other than "true" (ignoring case) gives false.
	 */
	boolean isMultiple;
	
	/**
	 * Titles of the currently chosen choices, in click order. ChoiceClickListener fills it and
	 * QuestionVoteClickListener reads it.
	 */
	ArrayList<String> selectedAnswers;
	
	private TextView titleView;
	private TextView organizationView;
	private RelativeTimeTextView timeView;
		
	private String choicesJson;
	
	/**
	 * Set by QuestionVoteClickListener just before sending, so SubmitResponseListener can store exactly
	 * what was sent.
	 */
	JSONArray answers;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		arguments = getArguments();
		
		pollDatabase = new DatabaseHelper(getActivity());
		// The poll record supplies answered and answers, which decide whether the choices can be
		// changed.
		poll = pollDatabase.getEventUpdate(arguments.get("ID").toString());
		
		choicesJson = arguments.get("choices").toString();
		isMultiple = Boolean.parseBoolean(arguments.get("isMultiple").toString());
		
		selectedAnswers = new ArrayList<String>();
		
	};
	
	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
		) {
		
		View v = inflater.inflate(R.layout.fragment_question, container, false);
				
		titleView = ((TextView) v.findViewById(R.id.questionTitle));
		organizationView = ((TextView) v.findViewById(R.id.questionOrganization));
		
		timeView = (RelativeTimeTextView) v.findViewById(R.id.questionTime);
		// The created argument is parsed by Joda as an ISO date-time, and the view then shows the
		// time elapsed since that moment.
		DateTime timeObj = new DateTime(arguments.get("created").toString());
		timeView.setReferenceTime(timeObj.getMillis());
		
		regularFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
		iconFont = FontLoader.getTypeface(getActivity(), "fontawesome-webfont");
		
		titleView.setTypeface(regularFont);
		timeView.setTypeface(regularFont);		
		organizationView.setTypeface(regularFont);
		
		titleView.setText(arguments.get("question").toString());
		organizationView.setText(arguments.get("organization").toString());
		
		choicesLayout = ((RelativeLayout) v.findViewById(R.id.choicesLL));
		
		try {
			choicesArray = new JSONArray(choicesJson);
		} catch (JSONException e) {
			new StringBuilder("Exception ").append(e.getMessage());
			Mirinex.doNothing();
		}
		
		addChoiceViews(choicesArray);
		
		return v;
	};
	
	private void addChoiceViews(JSONArray choicesArray) {
		
	    final int SIZE = choicesArray.length();
	    
		for (int i = 0; i < SIZE ; i++) {

			TextView choiceView = new TextView(getActivity());
			TextView choiceCheckedView = new TextView(getActivity());
			
			// The check mark is drawn with the icon font and stays hidden until its choice is
			// selected.
			choiceCheckedView.setText(getResources().getString(R.string.update_answered));
			choiceCheckedView.setTypeface(iconFont);
			choiceCheckedView.setTextSize(30);
			choiceCheckedView.setTextColor(getResources().getColor(R.color.mirinexWhite));
			
			try {
				
				// A choice without a title string keeps empty text but still gets a row.
				choiceView.setText(choicesArray.getJSONObject(i).getString("title"));
				
			} catch (JSONException ex) {
				
			}
			
			choiceView.setBackgroundResource(R.drawable.events_question);
			choiceView.setTextColor(getResources().getColor(R.color.mirinexGrayDarker));
					
			choiceCheckedView.setPadding(35, 20, 20, 20);
			
			final LayoutParams optionLayout = new LayoutParams(
					
				LayoutParams.MATCH_PARENT, 
							
				LayoutParams.WRAP_CONTENT
								
			);
			
			final LayoutParams optionCheckedLayout = new LayoutParams(
					
					LayoutParams.WRAP_CONTENT, 
								
					LayoutParams.WRAP_CONTENT
									
					);
			
			optionLayout.bottomMargin = 20;
			
			choiceView.setPadding(40, 20, 40, 20);
			
			choiceView.setTypeface(regularFont);
			choiceView.setTextSize(22);
			
			choiceView.setTag("false");
				
			// Ids start at 1 so each row can be anchored to the id before it; for three choices
			// the ids are 1, 2 and 3, row 2 sits below view 1, and row 3 sits below view 2.
			choiceView.setId(i + 1);						
			choiceCheckedView.setVisibility(View.INVISIBLE);
			
			// The check mark is aligned right and gets the same BELOW rule as its choice, so it
			// sits at the right end of that row.
			optionCheckedLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			if (i!=0){
				optionLayout.addRule(RelativeLayout.BELOW, i);
				optionCheckedLayout.addRule(RelativeLayout.BELOW, i);
			}
			
			// Click listeners are attached only for unanswered polls, so answered polls stay
			// read-only.
			if (!poll.answered.equals("true")) {
				
				choiceView.setOnClickListener(new ChoiceClickListener(
						
					this,
					choiceView,
					choiceCheckedView
							
				));
					
			}
			
			if (poll.answered.equals("true")) {
				
				// poll.answers holds the JSONArray text saved after voting, so this looks for the
				// title quoted as a whole JSON string.
				if (poll.answers.contains(JSONObject.quote(choiceView.getText().toString()))) {
				 
					choiceView.setBackgroundResource(R.drawable.events_question_choosen);
					choiceView.setTag("true");
					choiceCheckedView.setVisibility(View.VISIBLE);
					
				}
				
			}
						
			choicesLayout.addView(choiceView, optionLayout);
			choicesLayout.addView(choiceCheckedView, optionCheckedLayout);
			
		}
		
		TextView voteButton = new TextView(getActivity());
		voteButton.setText(getActivity().getResources().getString(R.string.vote));
		voteButton.setBackgroundResource(R.drawable.events_vote);
		voteButton.setTextSize(22);
		voteButton.setTextColor(getResources().getColor(R.color.mirinexWhite));
		voteButton.setPadding(120, 20, 120, 20);
		voteButton.setTypeface(regularFont);
		
		final LayoutParams voteLayout = new LayoutParams(
			
			LayoutParams.WRAP_CONTENT, 
						
			LayoutParams.WRAP_CONTENT
							
		);
		
		voteLayout.topMargin = 30;
		voteLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchored below the last choice, whose id equals SIZE.
		voteLayout.addRule(RelativeLayout.BELOW, SIZE);
		
		voteButton.setOnClickListener(new QuestionVoteClickListener(this));
		// The button is added only while the poll is unanswered, so an answered poll shows no way
		// to vote again.
		if (!poll.answered.equals("true")) {
			
			choicesLayout.addView(voteButton, voteLayout);
			
		}
		
		return;
		
	}
	
}

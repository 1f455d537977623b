/*
 * Toggles one poll choice when it is tapped, keeping its background, its check mark and the
 * fragment's selectedAnswers list in step; the view's tag string "true" or "false" records whether
 * the choice is selected.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.mirinex.R;

final class ChoiceClickListener implements OnClickListener {
				
	private TextView choiceView;
	private TextView checkView;
	
	private QuestionFragment fragment;
			
	ChoiceClickListener(QuestionFragment fragment, TextView choiceView, TextView checkView) {
		
		this.fragment = fragment;
		this.choiceView = choiceView;
		this.checkView = checkView;
		
	} // end constructor
	
	@Override
	public void onClick(View v) {
					
		if (v.getTag().equals("false")) {
		
			// In single-answer mode a tap selects only when nothing is chosen yet, so a tap on a
			// second choice is ignored until the first one is tapped again to clear it.
			if (fragment.isMultiple) {
				
				fragment.selectedAnswers.add(choiceView.getText().toString());
				
				v.setBackgroundResource(R.drawable.events_question_choosen);
				v.setTag("true");
				checkView.setVisibility(View.VISIBLE);
				
			} else if (fragment.selectedAnswers.size() == 0) {
				
				v.setBackgroundResource(R.drawable.events_question_choosen);
				v.setTag("true");
				checkView.setVisibility(View.VISIBLE);
				fragment.selectedAnswers.add(choiceView.getText().toString());
				
			}
			
		} else {
			
			// Removes the first list entry equal to this choice's title.
			fragment.selectedAnswers.remove(fragment.selectedAnswers.indexOf(choiceView.getText().toString()));
						
			v.setBackgroundResource(R.drawable.events_question);
			v.setTag("false");
			checkView.setVisibility(View.INVISIBLE);
			
		}
			
	} // end method
	
}

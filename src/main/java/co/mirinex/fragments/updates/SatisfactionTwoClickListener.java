/*
 * Click listener for the second satisfaction icon; it asks the fragment to highlight level two and
 * record it as the selected level.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;

final class SatisfactionTwoClickListener implements OnClickListener {
	
	private SatisfactionFragment fragment;
	
	SatisfactionTwoClickListener(SatisfactionFragment fragment){
		
		this.fragment = fragment;
	
	}
	
	@Override
	public void onClick(View v) {
						
		fragment.highlightSatisfactionTwo();
				
	}

}

/*
 * Click listener for the fourth satisfaction icon; it asks the fragment to highlight level four
 * and record it as the selected level.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;

final class SatisfactionFourClickListener implements OnClickListener {
	
	private SatisfactionFragment fragment;
	
	SatisfactionFourClickListener(SatisfactionFragment fragment){
		
		this.fragment = fragment;
	
	}
	
	@Override
	public void onClick(View v) {
						
		fragment.highlightSatisfactionFour();
				
	}

}

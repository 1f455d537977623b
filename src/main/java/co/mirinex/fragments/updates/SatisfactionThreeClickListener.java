/*
 * Click listener for the third satisfaction icon; it asks the fragment to highlight level three
 * and record it as the selected level.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;

final class SatisfactionThreeClickListener implements OnClickListener {
	
	private SatisfactionFragment fragment;
	
	SatisfactionThreeClickListener(SatisfactionFragment fragment){
		
		this.fragment = fragment;
	
	}
	
	@Override
	public void onClick(View v) {
						
		fragment.highlightSatisfactionThree();
				
	}

}

/*
 * Click listener for the first satisfaction icon; it asks the fragment to highlight level one and
 * record it as the selected level.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;

final class SatisfactionOneClickListener implements OnClickListener {
			
		private SatisfactionFragment fragment;
		
		SatisfactionOneClickListener(SatisfactionFragment fragment){
			
			this.fragment = fragment;
		
		}
		
		@Override
		public void onClick(View v) {
							
			fragment.highlightSatisfactionOne();
						
		}
		
}

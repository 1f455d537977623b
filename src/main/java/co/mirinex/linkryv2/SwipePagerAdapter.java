/*
 * Supplies the fragments for the card pager from shared static state. pageCount sets how many
 * pages exist, and MainActivity.currentFragment fills page 0. Entries of MainActivity.nearbyUsers
 * at the same index fill the short-card pages, and a ShowMoreFragment fills the last page. Whoever
 * changes pageCount or nearbyUsers has to keep them consistent, because page p reads
 * nearbyUsers.get(p) directly.
 */
package co.mirinex.linkryv2;

import android.support.v4.app.Fragment;

import co.mirinex.share.ShortCardFragment;
import co.mirinex.share.ShowMoreFragment;

/**
 * Page 0 is the current card, the following pages show the cards of nearby
 * users and the last page is the "show more" page.
 */
public final class SwipePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	/**
	 * Static, so every adapter instance shares it and it is set from outside. At the starting
	 * value 1, none of the 2 to 10 branches match, so the final branch runs and page 0 returns
	 * currentFragment.
	 */
	static int pageCount = 1;
    public SwipePagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

	/**
	 * Reads pageCount on each call; the pager has to be notified with notifyDataSetChanged after
	 * pageCount changes.
	 */
	@Override
    public final int getCount() {
        return pageCount;
    }

    /**
     * The pager calls this whenever it builds a page, including neighbours it prepares before they
     * are shown. As a result, swipeCount counts pages built rather than pages viewed.
     */
    @Override
    public final Fragment getItem(int position) {
    	// The pager asks only for positions 0 to pageCount-1, so every position except 0 adds one;
    	// for example, pageCount 4 adds one each for positions 1, 2 and 3.
    	if (position!=0 && position!=pageCount) {
    		MainActivity.swipeCount++;
    	}
    	new StringBuilder("new swipe -Count: ").append(MainActivity.swipeCount);Mirinex.doNothing();
    	// Each branch sends the last page, pageCount-1, to ShowMoreFragment through default, and
    	// pages 1 to pageCount-2 to nearbyUsers at the same index. For example, pageCount 4 gives
    	// currentFragment, users 1 and 2, then show more.
    	if (pageCount==2) { 
	        switch (position) {
	            case 0:
					// Page 0 returns the same fragment object every time it is rebuilt, never a
					// new instance.
					return MainActivity.currentFragment;
	            default:
	            	// A ShowMoreFragment is created, its newInstance() is called on that object,
	            	// and that call's result is what the pager receives.
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==3) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	// nearbyUsers index 1 backs page 1, so this adapter never reads index 0. The
	            	// list must hold at least pageCount-1 entries, or get() throws
	            	// IndexOutOfBoundsException.
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==4) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==5) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==6) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==7) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            case 5:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(5));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==8) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            case 5:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(5));
	            case 6:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(6));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==9) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            case 5:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(5));
	            case 6:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(6));
	            case 7:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(7));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else if (pageCount==10) { 
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            case 5:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(5));
	            case 6:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(6));
	            case 7:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(7));
	            case 8:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(8));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }        
    	} else {
	        switch (position) {
	            case 0:
					return MainActivity.currentFragment;
	            case 1:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(1));
	            case 2:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(2));
	            case 3:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(3));
	            case 4:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(4));
	            case 5:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(5));
	            case 6:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(6));
	            case 7:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(7));
	            case 8:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(8));
	            case 9:
	            	return ShortCardFragment.newInstance(MainActivity.nearbyUsers.get(9));
	            default:
	            	return new ShowMoreFragment().newInstance();
	        }    
    	}
    } 

	/**
	 * POSITION_NONE makes the pager treat each existing fragment as removed on
	 * notifyDataSetChanged. Every page is then rebuilt through getItem, which also adds to
	 * swipeCount again.
	 */
	@Override
    public final int getItemPosition(Object object) {
        // The same value, POSITION_NONE, is returned for every item.
        return POSITION_NONE;
    }
}

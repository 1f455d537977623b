/*
 * Gives the Events plus button a meaning per Events.section: adding an event from the list,
 * opening the schedule from the feed, and toggling a search bar for attendees and speakers. In
 * exhibitors and documents it does nothing, and in any other section it returns to the events
 * list. Every click, whatever the section, ends by clearing EventScheduleFragment.showMineOnly.
 */
package co.mirinex.menu;

import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import co.mirinex.R;
import co.mirinex.fragments.events.EventScheduleFragment;
import co.mirinex.linkryv2.Mirinex;

final class EventsPlusButtonListener implements View.OnClickListener {
    private Events events;
    // The watcher added when the bar last opened; it is taken off before the next one goes on.
    private TextWatcher searchWatcher;

    EventsPlusButtonListener(Events events) {
        this.events = events;
    }

    @Override
    public final void onClick(View v) {
        Mirinex.doNothing();
        if (Events.section.equals("eventsList")) {
            Events.showAddEvent();
        } else if (Events.section.equals("eventFeed")) {
            Events.showSchedule();
        } else if (Events.section.equals("attendees")) {
            // toggle the search bar and place the content below the visible bar
            if (this.events.searchBar.getVisibility() == View.VISIBLE) {
                // The scroll view goes below the top bar, or below the search bar while it shows.
                this.events.searchBar.setVisibility(View.GONE);
                // A new LayoutParams is built with only the BELOW rule, so any rule set on the
                // scroll view earlier is dropped.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.BELOW, R.id.eventsTopBar);
                Events.fragmentScrollView.setLayoutParams(p);
            } else {
                this.events.searchBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.BELOW, R.id.searchBar);
                Events.fragmentScrollView.setLayoutParams(p);
                // Taking the old watcher off first keeps one watcher on the field. Without it,
                // each reopening would add another, and after a switch between attendees and
                // speakers, keystrokes would still filter the other list.
                this.events.searchField.removeTextChangedListener(this.searchWatcher);
                this.searchWatcher = new AttendeesSearchWatcher(this);
                this.events.searchField.addTextChangedListener(this.searchWatcher);
            }
        } else if (Events.section.equals("speakers")) {
            if (this.events.searchBar.getVisibility() == View.VISIBLE) {
                this.events.searchBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.BELOW, R.id.eventsTopBar);
                Events.fragmentScrollView.setLayoutParams(p);
            } else {
                this.events.searchBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.BELOW, R.id.searchBar);
                Events.fragmentScrollView.setLayoutParams(p);
                this.events.searchField.removeTextChangedListener(this.searchWatcher);
                // This is the same swap as for attendees, but the new watcher filters the speakers
                // adapter.
                this.searchWatcher = new SpeakersSearchWatcher(this);
                this.events.searchField.addTextChangedListener(this.searchWatcher);
            }
        } else if (!Events.section.equals("exhibitors") && !Events.section.equals("documents")) {
            // Reached for sections other than the six named above. After the list is shown, the
            // plus button text is reset to the plain plus string.
            Events.showEventsList();
            Events.plusButton.setText(this.events.getResources().getString(R.string.plus_button));
        }
        EventScheduleFragment.showMineOnly = false;
    }
}

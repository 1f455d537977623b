package co.mirinex.fragments.events;

import java.util.Comparator;

import org.joda.time.DateTime;

import co.mirinex.model.EventUpdate;

/**
 * Orders updates by date, earliest first.
 */
public final class UpdateDateComparator implements Comparator<EventUpdate> {

	public UpdateDateComparator() {
	}

	/**
	 * Each call builds a DateTime from timestamp, so an unconvertible value throws in the middle of a
	 * sort.
	 */
	public int compare(EventUpdate m, EventUpdate o) {
		return new DateTime(m.timestamp).compareTo(new DateTime(o.timestamp));
	}

}

/*
 * Orders Attendee objects newest first by their created value, parsed as a Joda DateTime; the
 * constructor ignores the fragment it receives.
 */
package co.mirinex.fragments.events;

import java.util.Comparator;

import co.mirinex.model.Attendee;

import org.joda.time.DateTime;

public final class AttendeeDateComparator implements Comparator {

  public AttendeeDateComparator(AttendeesFragment attendeesFragment) {
  }

  @Override public final int compare(Object object1, Object object2) {
    Attendee attendee1 = (Attendee) object1;
    Attendee attendee2 = (Attendee) object2;

    DateTime c1 = new DateTime(attendee1.created);
    DateTime c2 = new DateTime(attendee2.created);

    // Comparing c2 to c1 reverses the natural order, so an attendee created later sorts before an
    // earlier one.
    return c2.compareTo(c1);
  }
}

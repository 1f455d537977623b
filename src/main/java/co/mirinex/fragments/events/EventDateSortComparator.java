/*
 * Compares Event objects by startDate parsed as a Joda DateTime.
 */
package co.mirinex.fragments.events;

import java.util.Comparator;

import co.mirinex.model.Event;

import org.joda.time.DateTime;

/**
 * Orders events by the date held in startDate.
 */
public final class EventDateSortComparator implements Comparator {

  @Override public final int compare(Object object1, Object object2) {
    Event event1 = (Event) object1;
    Event event2 = (Event) object2;

    DateTime c1 = new DateTime(event1.startDate);
    DateTime c2 = new DateTime(event2.startDate);

    // Comparing c2 to c1 reverses the order, so a later start date sorts first.
    return c2.compareTo(c1);
  }
}

package co.mirinex.fragments.events;

import java.util.Comparator;

import co.mirinex.model.Application2;

import org.joda.time.DateTime;

/**
 * Orders events by the date held in rating.
 */
public final class EventDateSortComparator implements Comparator {

  @Override public final int compare(Object object1, Object object2) {
    Application2 event1 = (Application2) object1;
    Application2 event2 = (Application2) object2;

    DateTime c1 = new DateTime(event1.rating);
    DateTime c2 = new DateTime(event2.rating);

    // Comparing c2 with c1 reverses the order, so later dates sort first.
    return c2.compareTo(c1);
  }
}

package co.mirinex.linkryv2;

import co.mirinex.model.Discussion;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

// Sorts the conversations by the date of the last message, newest first
public final class ConversationDateComparator implements Comparator {
  /**
   * Newest first. An entry whose date is missing or unparseable sorts after every dated one, and
   * two such entries count as equal.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    Discussion x1 = (Discussion) o1;
    Discussion x2 = (Discussion) o2;
    Date date2 = null, date1 = null;

    if (x1.lastReceivedAt == null)
      date1 = null;
    else
      date1 = new SimpleDateFormat("dd-M-yyyy HH:mm:ss")
          .parse(x1.lastReceivedAt, new ParsePosition(0));
    if (x2.lastReceivedAt == null)
      date2 = null;
    else
      date2 = new SimpleDateFormat("dd-M-yyyy HH:mm:ss")
          .parse(x2.lastReceivedAt, new ParsePosition(0));

    int sComp = 0;

    if (date2 == null || date1 == null) {
      return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
    }

    // The arguments are reversed for descending order. For example, x1 at 10:00 and x2 at 11:00
    // give a positive result, so x1 sorts after x2.
    sComp = date2.compareTo(date1);

    return sComp;
  }

}

package co.mirinex.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.tools.LocationHelper;

import com.android.volley.Request;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

// -----------------------------------------------------------------------------
/**
 * INTENT SERVICE Notification Service
 * Receives a push notification through Google Cloud Messaging and shows a
 * notification in the top bar. It handles the types of messages: message,
 * event, generic and invite. The event notification asks the server for the
 * updates of the event that are newer than the latest stored date and saves
 * them in the database. The ID of the event is received from the GCM payload.
 * Invite notifications request the current location and pass it to our
 * server.
 * 
 * Variables: type is the message type, title is the notification title,
 * eventId is the id of the event and expand message is the text shown when
 * the notification is expanded
 */

public class GcmIntentService extends IntentService {

  /**
   * Both fields are set in the constructor. The listener classes in this package read them through
   * their service reference.
   */
  Context               context;
  DatabaseHelper        database;

  // these parameters are the basics <-----------------------------------------
  // ---------------------------------------------------------------------------
  private String type             = "";
  /**
   * These fields keep the values of the last "gcm" message between intents. Send-error and
   * deleted-messages intents do not reset them, so showNotification then uses the type left
   * behind. While type is still "", no branch matches and nothing is shown.
   */
  private String expandMessage    = "";
  // some common to majority of stuff
  private String title;
  private String eventId;

  // -----------------------------------------------------------------------------
  // Variables
  private NotificationManager notificationManager;

  /**
   * The name passed to super names the worker thread that runs onHandleIntent.
   */
  public GcmIntentService() {
    super("GcmIntentService");
    context = this;
    database = new DatabaseHelper(context);
  }

  // -----------------------------------------------------------------------------
  // MEthod Overrides
  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    com.google.android.gms.gcm.GoogleCloudMessaging gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this);
    // The getMessageType() intent parameter must be the intent you received
    // in your BroadcastReceiver.
    String messageType = gcm.getMessageType(intent);

    // Missing or empty extras skip straight to releasing the wake lock, so no notification is
    // built.
    if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
      /*
       * Filter messages based on message type.
       */
      if ("send_error".equals(messageType)) {
        showNotification("Send error: " + extras.toString());
      }
      else if ("deleted_messages".equals(messageType)) {
        showNotification("Deleted messages on server: " + extras.toString());
      }
      // If it's a regular GCM message, do some work.
      else if ("gcm".equals(messageType)) {

        /*
         * Filter the different notifications based on their TYPE in
         * JSON Payload set by the Server. The collapse key is the
         * shorter text that is shown to you.
         */
        type = extras.getString("type");
        // Any of these keys may be absent and give null. A null type becomes "message", and a null
        // or "null" title gets a fallback for events.
        title = extras.getString("title");
        eventId = extras.getString("event_ID");
        expandMessage = extras.getString("expand_message");

        // The collapse key text becomes the excerpt. Message notifications use it as body text,
        // and generic ones use it as their title.
        String excerpt = extras.getString("collapse_key"); // Text only

        showNotification(excerpt);
        new StringBuilder("Received: ").append(extras.toString());
        Mirinex.doNothing();
      }
    }
    // Release the wake lock provided by the WakefulBroadcastReceiver.
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }

  // -----------------------------------------------------------------------------
  // Methods
  /**
   * Shows the notification with the corresponding text. Depending on the
   * type defined above (type variable) it also includes some additional
   * actions
   */
  private void showNotification(String excerpt) {
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Intent intent = new Intent(context, MainActivity.class);
    intent.setAction("message");
    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it the intent,
    // instead of stacking a new instance.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // Request code 0 with an equal intent (same action and component) gives back the same
    // PendingIntent, so every message notification shares one.
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

    if (type == null) type = "message";
    // Vibration timings in milliseconds: wait 0, vibrate 100, pause 100.
    long[] pattern = {
        0, 100, 100
    };

    /**
     * Check every type of message if the corresponding notifications are
     * enabled
     */
    if (type.equals("message")
        && !Mirinex.getString(context, "settings_messages").equals("false")
        && Mirinex.getString(context, "connected").equals("true")) {

      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(excerpt);

      // builds the notification
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle("You've got a new message")
          .setSmallIcon(R.drawable.icon_notifs).setStyle(style).setContentText("").setAutoCancel(true)
          .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification))
          .setVibrate(pattern);

      builder.setContentIntent(pIntent);

      // send the notification only if at least 2 seconds passed since the
      // previous one

      Date earlier;
      if ( !Mirinex.getString(context, "last_notification_time").equals(null)) {
        // parse the date string picked from storage to later calculate the
        // difference
        earlier = parseDate(
            Mirinex.getString(context, "last_notification_time"), "dd-M-yyyy HH:mm:ss");
      }
      else // dummy value because there is no information
        earlier = parseDate("01-01-2015 00:00:00", "dd-M-yyyy HH:mm:ss");

      // The current time is formatted and parsed with the same pattern as the stored value, so
      // both sides have one-second resolution. For example, stored 10:00:00 and now 10:00:01 gives
      // 1, and the notification is dropped. At 10:00:02 the result is 2, and it is shown.
      Date laterDate = parseDate(new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date()),
          "dd-M-yyyy HH:mm:ss");

      // calculate the actual difference between these two dates
      long differenceInSeconds = 20;
      // If either parse returned null, the NPE is caught and the starting value of 20 stays. That
      // clears the two-second limit, so the notification is shown.
      try {
        differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(laterDate.getTime()
            - earlier.getTime());
      }
      catch (java.lang.NullPointerException nullEx) {}

      new StringBuilder("difference in seconds ").append(differenceInSeconds);
      Mirinex.doNothing();

      if (differenceInSeconds >= 2) {
        // Id 1 makes each message notification replace the previous one. Generic notifications use
        // the same id, so the two kinds also replace each other.
        notificationManager.notify(1, builder.build());
        // update the time of the last time a notification was sent
        Mirinex.saveString(context, "last_notification_time",
            new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date()));
      }

    }
    else if (type.equals("event")
        && Mirinex.getString(context, "connected").equals("true")) {

      Mirinex.doNothing();

      // request the updates of the event newer than the latest stored date
      String latestDate = Mirinex.getString(context, "latestDate");

      // A stored "null" or empty value falls back to a fixed starting timestamp.
      if (latestDate.equals("null") || latestDate.length() == 0) latestDate = "2015-01-01T00:00:00.000Z";

      DateTime dt = new DateTime();
      String newDate = dt.toString();
      // In a URL query a '+' decodes as a space, so an offset such as +02:00 is stored as
      // %2B02:00. It is inserted into the next request's URL unchanged.
      newDate = newDate.replace("+", "%2B");

      // latestDate goes into the URL as stored, already escaped by the step above.
      String eventsUrl = Mirinex.apiUrl + "updates/newest?id=" + eventId + "&date=" + latestDate;
      Mirinex.doNothing();

      // The request runs asynchronously, and the notification below does not wait for it.
      // latestDate moves to newDate only in the success listener.
      EventUpdatesRequest jsonObjectRequest = new EventUpdatesRequest(this,
          Request.Method.GET, eventsUrl, null, new UpdatesSuccessListener(this, newDate),
          new UpdatesErrorListener(this));

      Mirinex.getInstance().addToRequestQueue(jsonObjectRequest, "json_obj_req");

      new StringBuilder("Expand message ").append(expandMessage);
      Mirinex.doNothing();

      if (title == null || title.equals("null")) title = "Event Notification";

      long[] patternEvent = {
          0, 100, 100
      };

      // prepare the intent to show when notification is tapped
      Intent intentEvent = new Intent(this, MainActivity.class);
      // The event id in the action makes each event's intent unequal to the others. Each event
      // therefore gets its own PendingIntent, and a tap opens that event.
      intentEvent.setAction("event://" + eventId);

      PendingIntent pIntentEvent = PendingIntent.getActivity(this, 0, intentEvent, 0);

      // Turning off event notifications stops only the notification. The updates request above is
      // already queued.
      if (Mirinex.getString(context, "settings_events").equals("false")) return;

      NotificationCompat.Builder eventBuilder = new NotificationCompat.Builder(this).setContentTitle(title).setSmallIcon(R.drawable.icon_notifs)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(expandMessage)).setContentText(expandMessage).setAutoCancel(true)
          .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification))
          .setVibrate(patternEvent);

      eventBuilder.setContentIntent(pIntentEvent);

      Date earlier;
      if ( !Mirinex.getString(context, "last_event_notification_time").equals(null)) {
        // parse the date string picked from storage to later calculate the
        // difference
        earlier = parseDate(
            Mirinex.getString(context, "last_event_notification_time"), "dd-M-yyyy HH:mm:ss");
      }
      else // dummy value because there is no information
        earlier = parseDate("01-01-2015 00:00:00", "dd-M-yyyy HH:mm:ss");

      Date laterDate = parseDate(new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date()),
          "dd-M-yyyy HH:mm:ss");

      // calculate the actual difference between these two dates
      long differenceInSeconds = 20;
      try {
        differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(laterDate.getTime()
            - earlier.getTime());
      }
      catch (java.lang.NullPointerException nullEx) {}

      new StringBuilder("difference in seconds ").append(differenceInSeconds);
      Mirinex.doNothing();

      if (differenceInSeconds < 2) // lower value
      { // is to 2 seconds
        Mirinex.doNothing();
        return;
      }
      Mirinex.doNothing();
      // An id taken from the current time gives each event notification its own entry, instead of
      // replacing earlier ones.
      notificationManager.notify((int) System.currentTimeMillis(), eventBuilder.build());

      // update the time of the last time a notification was sent
      Mirinex.saveString(context, "last_event_notification_time",
          new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date()));

    }
    else if (type.equals("generic")) {

      Mirinex.doNothing();
      Mirinex.doNothing();

      // Generic notifications ignore the settings, the connected flag and the two-second limit.
      Intent i = new Intent(context, MainActivity.class);
      i.setAction("generic");
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent pIntentGeneric = PendingIntent.getActivity(context, 0, i, 0);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(excerpt).setSmallIcon(R.drawable.icon_notifs)
          .setAutoCancel(true).setTicker(expandMessage).setContentText(expandMessage)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(expandMessage))
          .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification))
          .setVibrate(pattern);
      builder.setContentIntent(pIntentGeneric);
      notificationManager.notify(1, builder.build());

    }
    else if (type.equals("invite")) {
      // request the current location and send it to the server
      InviteLocationListener locationListener = new InviteLocationListener(this);
      // Invites show no notification. They only start a location request whose callback posts to
      // the server.
      LocationHelper locationHelper = new LocationHelper();
      locationHelper.requestLocation(context, locationListener);
    }
  }

  /**
   * Returns null for a null input. SimpleDateFormat.parse with a ParsePosition also returns null,
   * rather than throwing, when the text does not match. "M" accepts one- or two-digit months.
   */
  private static Date parseDate(String date, String dateFormat) {
    if (date == null) {
      return null;
    }
    else {
      ParsePosition pos = new ParsePosition(0);
      SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
      Date stringDate = sdf.parse(date, pos);
      return stringDate;
    }
  }

  // -----------------------------------------------------------------------------
} // -----------------------------------------------------------------------------

/*
 * Keeps the app's local data in one SQLite file: discussions and their chat messages, events with
 * their updates, agenda, attendees, speakers, exhibitors, sponsors, documents and information
 * entries, plus favorites. Each model object is copied field by field into ContentValues on save
 * and rebuilt from cursor columns by position on read. Most saves first look the row up by its id
 * key, then insert it, update it or leave the stored row as it is. Discussions, messages, events
 * and favorites also get a userID taken from the user id captured when the helper is built.
 * Message handling is linked to discussions: saving a message stamps the discussion's
 * lastReceived, and listing messages marks it read.
 */
package co.mirinex.autocomplete;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.model.Event;
import co.mirinex.model.Attendee;
import co.mirinex.model.Discussion;
import co.mirinex.model.Information;
import co.mirinex.model.Document;
import co.mirinex.model.EventUpdate;
import co.mirinex.model.Exhibitor;
import co.mirinex.model.Favorite;
import co.mirinex.model.AgendaItem;
import co.mirinex.model.ChatMessage;
import co.mirinex.model.Speaker;
import co.mirinex.model.Sponsor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate for a new file and onUpgrade when
 * the stored version is below DATABASE_VERSION. The getReadableDatabase and getWritableDatabase
 * calls used everywhere below open that same file. Write paths close the database when they
 * finish. Read paths close only their cursor.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. The branches
     * there compare oldVersion with 20 and 21, so a database already at 22 skips both of them and
     * only reaches the final onCreate call.
     */
    private static final int DATABASE_VERSION = 22;
    /**
     * File name handed to the super constructor. It is static and not final, so its value when a
     * helper is constructed decides which file that helper opens.
     */
    private static String databaseName = "user-data";

    /**
     * Projection for getDiscussion. Its order fixes the indexes read there, so index 4 is company
     * and index 10 is userID. saveDiscussion and updateDiscussion use the same strings as their
     * ContentValues keys.
     */
    private static final String[] discussionColumns = {
            "id",
            "firstName",
            "lastName",
            "picture",
            "company ",
            "title",
            "created",
            "unread",
            "lastReceived",
            "lastMessage",
            "userID"};

    /**
     * Projection for the duplicate check in saveMessage. It is in the same order as the messages
     * table, so getMessages can read its SELECT * rows with the same indexes 0 to 5.
     */
    private static final String[] messageColumns = {
            "id",
            "body",
            "created",
            "byUser",
            "discussionID",
            "userID"};

    /**
     * Projection for getEvent. It lists the events columns in table order, which is why getEvents,
     * reading SELECT * rows, uses the same indexes 0 to 14.
     */
    private static final String[] eventColumns = {
            "id",
            "title",
            "picture",
            "location",
            "locationTitle",
            "locationRadius",
            "schedule",
            "startDate",
            "endDate",
            "registrationStartDate",
            "eventToken",
            "organization",
            "jsonObject",
            "created",
            "userID"};

    /**
     * Projection for getEventUpdate, in table order, so getEventUpdates reads the same indexes.
     * The created column carries EventUpdate.timestamp both ways.
     */
    private static final String[] eventUpdateColumns = {
            "id",
            "eventID",
            "body",
            "pollType",
            "choices",
            "answers",
            "multiple",
            "satisfaction",
            "answered",
            "withImages",
            "created"};

    /**
     * Projection for isNewFavorite. That method builds a Favorite from the result only to decide
     * whether a row with the id exists.
     */
    private static final String[] favoriteColumns = {
            "id",
            "firstname",
            "lastname",
            "position",
            "company",
            "city",
            "country",
            "picture",
            "userJSON",
            "created",
            "userID"};

    /**
     * Projection for the existence check in saveAgendaItem. That method acts only on whether the
     * query returned a row.
     */
    private static final String[] agendaColumns = {
            "id",
            "startDate",
            "endDate",
            "title",
            "place",
            "place",
            "eventID",
            "jsonObject"};

    /**
     * Projection for getAttendee. Indexes 0 to 6 equal the attendee table order, which
     * getAttendees also relies on when reading SELECT * rows.
     */
    private static final String[] attendeeColumns = {
            "id",
            "eventID",
            "name",
            "title",
            "location",
            "created",
            "jsonObject"};

    /**
     * Projection for the existence check in saveSpeaker. created is written from and read into
     * Speaker.timestamp.
     */
    private static final String[] speakerColumns = {
            "id",
            "eventID",
            "name",
            "title",
            "description",
            "picture_url",
            "links",
            "created",
            "jsonObject"};

    /**
     * Projection for the existence check in saveExhibitor. Exhibitors have no title column, so
     * from description onward the indexes are one lower than in speakerColumns.
     */
    private static final String[] exhibitorColumns = {
            "id",
            "eventID",
            "name",
            "description",
            "picture_url",
            "links",
            "created",
            "jsonObject"};

    /**
     * Projection for getSponsor. type sits at index 3, so description and every later field is one
     * index further on than in exhibitorColumns.
     */
    private static final String[] sponsorColumns = {
            "id",
            "eventID",
            "name",
            "type",
            "description",
            "picture_url",
            "links",
            "created",
            "jsonObject"};

    /**
     * Projection for getDocument, which reads only index 0 from the row it finds.
     */
    private static final String[] documentColumns = {
            "id",
            "eventID",
            "title",
            "type",
            "size",
            "url",
            "created",
            "jsonObject"};

    /**
     * Projection for the existence check in saveInformation: six columns, in the same order as the
     * information table.
     */
    private static final String[] informationColumns = {
            "id",
            "eventID",
            "name",
            "value",
            "created",
            "jsonObject"};

    /**
     * Read from MainActivity.userId once, when this instance is created. Later changes to that
     * static value do not reach an existing helper. It is written into userID by the insert paths
     * for discussions, messages, events and favorites.
     */
    private String currentUserId = MainActivity.userId;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, DATABASE_VERSION);
        // A null user id is replaced by the four-letter text "null", so rows inserted with
        // currentUserId get a non-null userID value.
        if(currentUserId == null){
            currentUserId = "null";
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, so this can also run on a database that already has
     * tables. onUpgrade relies on that to recreate only what is missing. The column order written
     * here is what SELECT * returns, and the list methods read cursor columns by those positions.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS discussions "
                + "( id TEXT PRIMARY KEY, "
                + "firstName TEXT, "
                + "lastName TEXT,"
                + "picture TEXT,"
                + "company TEXT,"
                + "title TEXT,"
                + "created TEXT,"
                + "unread TEXT,"
                + "lastReceived TEXT,"
                + "lastMessage TEXT,"
                + "userID TEXT)");

        // created is INTEGER here, while every other table keeps created as TEXT. getMessages and
        // getLastMessage both sort on this column.
        database.execSQL("CREATE TABLE IF NOT EXISTS messages "
                + "( id TEXT PRIMARY KEY, "
                + "body TEXT, "
                + "created INTEGER,"
                + "byUser TEXT,"
                + "discussionID TEXT,"
                + "userID TEXT)");

        // userID is the last column. When onUpgrade appends userID to an older events table, the
        // column ends up at the same position 14 that getEvent and getEvents read.
        database.execSQL("CREATE TABLE IF NOT EXISTS events "
                + "( id TEXT PRIMARY KEY, "
                + "title TEXT, "
                + "picture TEXT, "
                + "location TEXT, "
                + "locationTitle TEXT, "
                + "locationRadius TEXT, "
                + "schedule TEXT, "
                + "startDate TEXT, "
                + "endDate TEXT, "
                + "registrationStartDate TEXT, "
                + "eventToken TEXT, "
                + "organization TEXT, "
                + "jsonObject TEXT, "
                + "created TEXT, "
                + "userID TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS eventUpdate "
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "body TEXT, "
                + "pollType TEXT, "
                + "choices TEXT, "
                + "answers TEXT, "
                + "multiple TEXT, "
                + "satisfaction TEXT, "
                + "answered TEXT, "
                + "withImages TEXT, "
                + "created TEXT)");

        // userID is last here too, matching where onUpgrade's ALTER TABLE appends it.
        database.execSQL("CREATE TABLE IF NOT EXISTS favorites"
                + "( id TEXT PRIMARY KEY, "
                + "firstname TEXT, "
                + "lastname TEXT, "
                + "position TEXT, "
                + "company TEXT, "
                + "city TEXT, "
                + "country TEXT, "
                + "picture TEXT, "
                + "userJSON TEXT, "
                + "created TEXT, "
                + "userID TEXT)");

        // getAgendaSummaries reads indexes 1 and 3 of SELECT * rows, which in this order are
        // startDate and title.
        database.execSQL("CREATE TABLE IF NOT EXISTS agenda"
                + "( id TEXT PRIMARY KEY, "
                + "startDate TEXT, "
                + "endDate TEXT, "
                + "title TEXT, "
                + "place TEXT, "
                + "eventID TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS attendee"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "name TEXT, "
                + "title TEXT, "
                + "location TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS speaker"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "name TEXT, "
                + "title TEXT, "
                + "description TEXT, "
                + "picture_url TEXT, "
                + "links TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS exhibitor"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "name TEXT, "
                + "description TEXT, "
                + "picture_url TEXT, "
                + "links TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS sponsor"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "name TEXT, "
                + "type TEXT, "
                + "description TEXT, "
                + "picture_url TEXT, "
                + "links TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS document"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "title TEXT, "
                + "type TEXT, "
                + "size TEXT, "
                + "url TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS information"
                + "( id TEXT PRIMARY KEY, "
                + "eventID TEXT, "
                + "name TEXT, "
                + "value TEXT, "
                + "created TEXT, "
                + "jsonObject TEXT)");
    }

    /**
     * Runs only when the stored version is below 22. ALTER TABLE adds columns at the end of a
     * table, and the columns added here are the last ones in onCreate's definitions. So upgraded
     * and freshly made tables give SELECT * the same column order.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion,
                                int newVersion) {
        Mirinex.doNothing();
        // Below version 20, the events table is dropped with all its rows, and discussions gains
        // lastMessage.
        if (oldVersion < 20) {
			database.execSQL("DROP TABLE IF EXISTS events;");
            database.execSQL("ALTER TABLE discussions ADD COLUMN lastMessage TEXT");
		}

		// This condition covers every version below 22, including those the first branch already
		// handled. Trace from 19: events is dropped, discussions gains lastMessage and then
		// userID, favorites and messages gain userID, and onCreate makes a fresh events table.
		// Trace from 21: userID is added to all four tables and nothing is dropped.
		if(oldVersion <= 21){
            Mirinex.doNothing();
			database.execSQL("ALTER TABLE discussions ADD COLUMN userID TEXT;");
			// Below 20 the events table was dropped above; onCreate makes it again with userID.
			if (oldVersion >= 20) database.execSQL("ALTER TABLE events ADD COLUMN userID TEXT;");
			database.execSQL("ALTER TABLE favorites ADD COLUMN userID TEXT;");
			database.execSQL("ALTER TABLE messages ADD COLUMN userID TEXT;");
		}
		// Runs after the ALTER statements. Because of IF NOT EXISTS it only creates tables that
		// are absent, such as events after the drop, and leaves the altered tables as they are.
		onCreate(database);
    }


// Adding new discussion
    public final void saveDiscussion(Discussion discussion) {
        // Existence is tested through getDiscussion. On a match, the update path writes
        // discussion.userId instead of currentUserId, so a Discussion whose userId is null gets
        // NULL in its userID column.
        if (getDiscussion(discussion.id) instanceof Discussion){
            updateDiscussion(discussion);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // Discussion fields go to the discussion columns: pictureUrl holds the picture, unread
            // holds the unread flag, and the userID column gets currentUserId.
            values.put("id", discussion.id);
            values.put("firstName", discussion.firstName);
            values.put("lastName", discussion.lastName);
            values.put("picture", discussion.pictureUrl);
            values.put("company ", discussion.company);
            values.put("title", discussion.title);
            values.put("created", discussion.createdAt);
            values.put("unread", discussion.unread);
            values.put("lastReceived", discussion.lastReceivedAt);
            values.put("lastMessage", discussion.lastMessage);
            values.put("userID", currentUserId);

            // This insert only runs when no row with this id was found, so it does not collide
            // with the primary key on id.
            db.insert("discussions", null, values);
            db.close();
        }
    }

    /**
     * Returns null when no discussion has this id. Otherwise the fields are filled by position in
     * discussionColumns order, with column 10 (userID) landing in userId.
     */
    public final Discussion getDiscussion(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Discussion discussion = null;
        // The id goes through String.valueOf, so a null id becomes the text "null" and looks up a
        // row with that id instead of failing.
        Cursor cursor = db.query("discussions", discussionColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            discussion = new Discussion();
            discussion.id = cursor.getString(0);
            discussion.firstName = cursor.getString(1);
            discussion.lastName = cursor.getString(2);
            discussion.pictureUrl = cursor.getString(3);
            discussion.company = cursor.getString(4);
            discussion.title = cursor.getString(5);
            discussion.createdAt = cursor.getString(6);
            discussion.unread = cursor.getString(7);
            discussion.lastReceivedAt = cursor.getString(8);
            discussion.lastMessage = cursor.getString(9);
            discussion.userId = cursor.getString(10);
        }
        cursor.close();
        return discussion;
    }

    /**
     * Returns the number of rows changed: 0 when no row has id, otherwise 1 since id is the
     * primary key. Every column except id is written, so a null field replaces the stored value
     * with NULL.
     */
    public final int updateDiscussion(Discussion discussion) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("firstName", discussion.firstName);
        values.put("lastName", discussion.lastName);
        values.put("picture", discussion.pictureUrl);
        values.put("company ", discussion.company);
        values.put("title", discussion.title);
        values.put("created", discussion.createdAt);
        values.put("unread", discussion.unread);
        values.put("lastReceived", discussion.lastReceivedAt);
        values.put("lastMessage", discussion.lastMessage);
        // The stored userID is replaced by discussion.userId. A caller that obtained the object
        // from getDiscussion therefore writes back the owner that was already stored.
        values.put("userID", discussion.userId);

        // Matching is on id alone. The id field is not part of values, so the key itself never
        // changes through this method.
        int i = db.update("discussions", values, "id = ?",
                new String[]{String.valueOf(discussion.id)});

        db.close();

        return i;
    }

    /**
     * Read, change, write back. getDiscussion loads every column, so updateDiscussion rewrites
     * them all with their stored values except unread. A missing discussion makes getDiscussion
     * return null, and the assignment then throws NullPointerException. The flag is stored as
     * text: "true" here, and "false" when getMessages runs.
     */
    public final void markDiscussionUnread(String discussionId) {
        Discussion discussion = getDiscussion(discussionId);
        discussion.unread = "true";
        updateDiscussion(discussion);
    }

    /**
     * Removes only the discussions row. Messages stored with that discussionID stay in the
     * messages table, where getLastMessage can still find them.
     */
    public final void deleteDiscussion(Discussion discussion) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("discussions", "id = ?",
                new String[]{String.valueOf(discussion.id)});

        db.close();
    }

    /**
     * Returns the body (column 1) of the message with the latest created time, or "" when the
     * discussion has no messages.
     */
    public final String getLastMessage(String discussionId) {
        String selectQuery = "SELECT  * FROM messages WHERE discussionID = ? ORDER BY created DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(discussionId)});
        String newest = "";
        Date newestDate = null;
        // created is day-first text ("dd-M-yyyy HH:mm:ss.SSS"): its text order is not its time order
        while (cursor.moveToNext()) {
            // A new SimpleDateFormat is made for each row. parse with a ParsePosition returns null
            // instead of throwing when the text does not match the pattern. The single M accepts
            // one- or two-digit months.
            Date created = new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").parse(cursor.getString(2), new java.text.ParsePosition(0));
            // While newestDate is still null, every row takes over as the answer, even one that
            // failed to parse. Once a parsed date is held, only a strictly later parsed date
            // replaces it. Example: rows stamped 10:00 and 09:00 on the same day give the 10:00
            // body, whichever of the two the query returns first.
            if (newestDate == null || created != null && created.after(newestDate)) { newestDate = created; newest = cursor.getString(1); }
        }
        cursor.close();
        return newest;
    }

    // Adding new message
    public final void saveMessage(ChatMessage message) {
        // The discussion's lastReceived is stamped unless message.fromHistory is the text "true". A
        // null fromHistory throws NullPointerException in equals, and the catch then does the same
        // stamping. If no discussion exists for message.discussionId, getDiscussion returns null. The
        // update then throws inside the try, the catch repeats it, and that second exception
        // leaves the method before the message is stored.
        try{
            if(!message.fromHistory.equals("true")){
                Discussion discussion = getDiscussion(message.discussionId);
                // The lastReceived text is day, unpadded month and year, then the time to the
                // second, taken from the device clock when the message is saved.
                discussion.lastReceivedAt = new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date());
                updateDiscussion(discussion);
            }
        }catch(NullPointerException e){
            Discussion discussion = getDiscussion(message.discussionId);
            discussion.lastReceivedAt = new SimpleDateFormat("dd-M-yyyy HH:mm:ss").format(new Date());
            updateDiscussion(discussion);
        }

        new StringBuilder("Adding message: ").append(message.body).append(". From : ").append(message.discussionId);
        Mirinex.doNothing();
        // The message key is message.id. A message whose id is already stored is not
        // inserted again, so repeated delivery keeps the first copy.
        String id = message.id;
        // The duplicate check uses the readable database, and the insert below opens the writable
        // one and closes it afterwards.
        SQLiteDatabase readableDb = this.getReadableDatabase();
        ChatMessage stored = null;
        Cursor cursor = readableDb.query("messages", messageColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            stored = new ChatMessage();
            stored.id = cursor.getString(0);
            stored.body = cursor.getString(1);
            stored.createdAt = cursor.getString(2);
            stored.byUser = cursor.getString(3);
            stored.discussionId = cursor.getString(4);
            cursor.getString(5);
        }
        cursor.close();
        // The message is inserted only when the lookup found nothing. The discussion update above
        // has already run either way, so a repeated delivery still refreshes lastReceived.
        if (!(stored instanceof ChatMessage)) {
            SQLiteDatabase db = this.getWritableDatabase();
            // ChatMessage fields go to the message columns: body holds the body, byUser
            // holds byUser and discussionId holds discussionID.
            ContentValues values = new ContentValues();
            values.put("id", message.id);
            values.put("body", message.body);
            values.put("created", message.createdAt);
            values.put("byUser", message.byUser);
            values.put("discussionID", message.discussionId);
            // The owner stored with the message is the helper's currentUserId, not a field of the
            // message.
            values.put("userID", currentUserId);
            db.insert("messages", null, values);
            db.close();
        }
    }

    /**
     * Has a side effect: marks the discussion as read by writing "false" into its unread field
     * before listing. Requires an existing discussion for discussionId; otherwise getDiscussion returns
     * null and this throws NullPointerException.
     */
    public final ArrayList getMessages(String discussionId) {
        ArrayList messages = new ArrayList();

        // The read flag is written before the message query, so the discussion is marked read even
        // when it has no messages.
        Discussion discussion = getDiscussion(discussionId);
        discussion.unread = "false";
        updateDiscussion(discussion);

        // Ascending by the numeric created value, so the oldest message is first. An unknown discussionId
        // gives an empty list.
        String selectQuery = "SELECT * FROM messages WHERE discussionID=? ORDER BY created";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(discussionId)});
        // Each row becomes a new ChatMessage. Fields are taken from SELECT * positions, which
        // follow the messages table order 0 to 5.
        if (cursor.moveToFirst()) {
            do {
                ChatMessage message = new ChatMessage();
                message.id = cursor.getString(0);
                message.body = cursor.getString(1);
                message.createdAt = cursor.getString(2);
                message.byUser = cursor.getString(3);
                message.discussionId = cursor.getString(4);
                cursor.getString(5);
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return messages;
    }

// Adding new event
    public final void saveEvent(Event event) {
        // The update branch keeps userID from event.userId, while the insert branch uses
        // currentUserId. An Event loaded by getEvent carries its stored userId, so saving it back
        // keeps the same owner. A freshly built Event with a null userId writes NULL when its id
        // already exists.
        if (getEvent(event.id) instanceof Event){
            new StringBuilder("Event ").append(event.title).append(" updated.");
            Mirinex.doNothing();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // Event fields go to the event columns in this fixed order. getEvent and
            // getEvents read them back by the same positions, so the three mappings must change
            // together.
            values.put("id", event.id);
            values.put("title", event.title);
            values.put("picture", event.pictureUrl);
            values.put("location", event.location);
            values.put("locationTitle", event.locationTitle);
            values.put("locationRadius", event.locationRadius);
            values.put("schedule", event.schedule);
            values.put("startDate", event.startDate);
            values.put("endDate", event.endDate);
            values.put("registrationStartDate", event.registrationStartDate);
            values.put("eventToken", event.eventToken);
            values.put("organization", event.organization);
            values.put("jsonObject", event.json);
            values.put("created", event.created);
            values.put("userID", event.userId);

            // The match is on id, and the id value put above is the same one, so the row's key
            // does not change. The return count is not used.
            db.update("events", values, "id = ?",
                    new String[]{String.valueOf(event.id)});
            db.close();
        }else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", event.id);
            values.put("title", event.title);
            values.put("picture", event.pictureUrl);
            values.put("location", event.location);
            values.put("locationTitle", event.locationTitle);
            values.put("locationRadius", event.locationRadius);
            values.put("schedule", event.schedule);
            values.put("startDate", event.startDate);
            values.put("endDate", event.endDate);
            values.put("registrationStartDate", event.registrationStartDate);
            values.put("eventToken", event.eventToken);
            values.put("organization", event.organization);
            values.put("jsonObject", event.json);
            values.put("created", event.created);
            values.put("userID", currentUserId);

            db.insert("events", null, values);
            db.close();
        }
    }

    public final Event getEvent(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Event event = null;
        // String.valueOf turns a null id into the text "null". The method returns null when no row
        // matches.
        Cursor cursor = db.query("events", eventColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            event = new Event();
            event.id = cursor.getString(0);
            event.title = cursor.getString(1);
            event.pictureUrl = cursor.getString(2);
            event.location = cursor.getString(3);
            event.locationTitle = cursor.getString(4);
            event.locationRadius = cursor.getString(5);
            event.schedule = cursor.getString(6);
            event.startDate = cursor.getString(7);
            event.endDate = cursor.getString(8);
            event.registrationStartDate = cursor.getString(9);
            event.eventToken = cursor.getString(10);
            event.organization = cursor.getString(11);
            event.json = cursor.getString(12);
            event.created = cursor.getString(13);
            event.userId = cursor.getString(14);
        }
        cursor.close();
        return event;
    }

    public final ArrayList getEvents() {
        ArrayList events = new ArrayList();
        // created is TEXT in the events table, so ORDER BY compares it character by character:
        // "10" sorts before "9". Whether that order follows time depends on how the created text
        // is written. Every row is returned, with no filter on userID.
        String selectQuery = "SELECT  * FROM events ORDER BY created";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Event event = new Event();
                event.id = cursor.getString(0);
                event.title = cursor.getString(1);
                event.pictureUrl = cursor.getString(2);
                event.location = cursor.getString(3);
                event.locationTitle = cursor.getString(4);
                event.locationRadius = cursor.getString(5);
                event.schedule = cursor.getString(6);
                event.startDate = cursor.getString(7);
                event.endDate = cursor.getString(8);
                event.registrationStartDate = cursor.getString(9);
                event.eventToken = cursor.getString(10);
                event.organization = cursor.getString(11);
                event.json = cursor.getString(12);
                event.created = cursor.getString(13);
                event.userId = cursor.getString(14);
                events.add(event);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return events;
    }

    public final void saveEventUpdate(EventUpdate evUp) {
        // Insert-only: an update already stored stays as it is, even when evUp carries different
        // values. updateEventUpdate is the method that rewrites a stored update.
        if (!(getEventUpdate(evUp.id) instanceof EventUpdate)){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", evUp.id);
            values.put("eventID", evUp.eventId);
            values.put("body", evUp.body);
            values.put("pollType", evUp.pollType);
            values.put("choices", evUp.choices);
            values.put("answers", evUp.answers);
            values.put("multiple", evUp.multiple);
            values.put("satisfaction", evUp.satisfaction);
            values.put("answered", evUp.answered);
            values.put("withImages", evUp.withImages);
            // timestamp lands in created, which is the sort key used by getEventUpdates.
            values.put("created", evUp.timestamp);

            db.insert("eventUpdate", null, values);
            db.close();
        }
    }

    public final EventUpdate getEventUpdate(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        EventUpdate evUp = null;
        Cursor cursor = db.query("eventUpdate", eventUpdateColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            evUp = new EventUpdate();
            evUp.id = cursor.getString(0);
            evUp.eventId = cursor.getString(1);
            evUp.body = cursor.getString(2);
            evUp.pollType = cursor.getString(3);
            evUp.choices = cursor.getString(4);
            evUp.answers = cursor.getString(5);
            evUp.multiple = cursor.getString(6);
            evUp.satisfaction = cursor.getString(7);
            evUp.answered = cursor.getString(8);
            evUp.withImages = cursor.getString(9);
            evUp.timestamp = cursor.getString(10);
        }
        cursor.close();
        return evUp;
    }

    /**
     * Returns the number of rows changed: 0 when the id is absent, since nothing is inserted, and
     * otherwise 1 because id is the primary key. Every column is written, so null fields replace
     * stored values with NULL.
     */
    public final int updateEventUpdate(EventUpdate evUp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", evUp.id);
        values.put("eventID", evUp.eventId);
        values.put("body", evUp.body);
        values.put("pollType", evUp.pollType);
        values.put("choices", evUp.choices);
        values.put("answers", evUp.answers);
        values.put("multiple", evUp.multiple);
        values.put("satisfaction", evUp.satisfaction);
        values.put("answered", evUp.answered);
        values.put("withImages", evUp.withImages);
        values.put("created", evUp.timestamp);

        int i = db.update("eventUpdate", values, "id = ?",
                new String[]{String.valueOf(evUp.id)});
        db.close();

        return i;
    }

    public final ArrayList getEventUpdates(String eventID) {
        ArrayList eventUpdates = new ArrayList();
        // Sorted by created as text, in ascending order. An eventID with no rows gives an empty
        // list.
        String selectQuery = "SELECT  * FROM eventUpdate WHERE eventID = ? ORDER BY created";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});

        if (cursor.moveToFirst()) {
            do {
                EventUpdate evUp = new EventUpdate();
                evUp.id = cursor.getString(0);
                evUp.eventId = cursor.getString(1);
                evUp.body = cursor.getString(2);
                evUp.pollType = cursor.getString(3);
                evUp.choices = cursor.getString(4);
                evUp.answers = cursor.getString(5);
                evUp.multiple = cursor.getString(6);
                evUp.satisfaction = cursor.getString(7);
                evUp.answered = cursor.getString(8);
                evUp.withImages = cursor.getString(9);
                evUp.timestamp = cursor.getString(10);
                eventUpdates.add(evUp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventUpdates;
    }

    // Adding new favorite
    public final void saveFavorite(Favorite favorite) {
        // Insert-only: a favorite whose id is already stored keeps its first stored values, and
        // the new values are dropped.
        if (isNewFavorite(favorite.id)){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", favorite.id);
            values.put("firstname", favorite.firstName);
            values.put("lastname", favorite.lastName);
            values.put("position", favorite.position);
            values.put("company", favorite.company);
            values.put("city", favorite.city);
            values.put("country", favorite.country);
            values.put("picture", favorite.pictureUrl);
            values.put("userJSON", favorite.userJson);
            values.put("created", favorite.created);
            // The owner is the helper's currentUserId. The Favorite object has no owner field
            // written here.
            values.put("userID", currentUserId);

            db.insert("favorites", null, values);
            db.close();
        }
    }

    public final boolean isNewFavorite(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Favorite favorite = null;
        // Returns true when no favorites row has this id, and false when one does. A null id is
        // looked up as the text "null".
        Cursor cursor = db.query("favorites", favoriteColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            favorite = new Favorite();
            favorite.id = cursor.getString(0);
            favorite.firstName = cursor.getString(1);
            favorite.lastName = cursor.getString(2);
            favorite.position = cursor.getString(3);
            favorite.company = cursor.getString(4);
            favorite.city = cursor.getString(5);
            favorite.country = cursor.getString(6);
            favorite.pictureUrl = cursor.getString(7);
            favorite.userJson = cursor.getString(8);
            favorite.created = cursor.getString(9);
            cursor.getString(10);
        }
        cursor.close();
        return !(favorite instanceof Favorite);
    }

    /**
     * AgendaItem fields go to the agenda columns: id is the row id, startDate the start date,
     * endDate the end date, title the title, place the place, eventId the eventID and json the
     * JSON.
     */
    public final void saveAgendaItem(AgendaItem item) {
        String id = item.id;
        SQLiteDatabase readableDb = this.getReadableDatabase();
        AgendaItem agenda = null;
        Cursor cursor = readableDb.query("agenda", agendaColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        // The row's values are copied, but only whether a row came back decides what happens next.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            agenda = new AgendaItem();
            agenda.id = cursor.getString(0);
            agenda.startDate = cursor.getString(1);
            agenda.endDate = cursor.getString(2);
            agenda.title = cursor.getString(3);
            agenda.place = cursor.getString(4);
            agenda.eventId = cursor.getString(5);
            agenda.json = cursor.getString(6);
        }
        cursor.close();
        // A found row means nothing is written, so this method leaves an agenda item unchanged
        // after its first save.
        if (agenda instanceof AgendaItem) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", item.id);
            values.put("startDate", item.startDate);
            values.put("endDate", item.endDate);
            values.put("title", item.title);
            values.put("place", item.place);
            values.put("eventID", item.eventId);
            values.put("jsonObject", item.json);

            db.insert("agenda", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    /**
     * Returns strings, not AgendaItem objects, one per agenda row of the event. There is no ORDER
     * BY, so the list follows the order SQLite returns.
     */
    public final ArrayList getAgendaSummaries(String eventID) {
        ArrayList agendas = new ArrayList();

        String selectQuery = "SELECT * FROM agenda WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                // Index 1 is startDate and index 3 is title in the agenda table, joined with no
                // separator. Example: startDate "10:00" and title "Keynote" give "10:00Keynote". A
                // NULL column becomes the text "null" in the result.
                String message = cursor.getString(1) + cursor.getString(3);
                agendas.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return agendas;
    }

    /**
     * The agenda key is the AgendaItem id, matching how saveAgendaItem stores it.
     */
    public final void deleteAgendaItem(AgendaItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("agenda", "id = ?",
                new String[]{String.valueOf(item.id)});
        db.close();
    }

    public final void saveAttendee(Attendee attendee) {
        String id = attendee.id;
        String eventID = attendee.eventId;
        // The row is skipped only when the stored attendee has the same id and the same eventId.
        // getAttendee runs twice, which means two queries. A stored row with a null eventId throws
        // NullPointerException at equals. If the id is stored under another eventID, the insert
        // hits the primary key; SQLiteDatabase.insert then returns -1 without throwing, and the
        // stored row keeps its first eventID.
        if (getAttendee(id) instanceof Attendee && getAttendee(id).eventId.equals(eventID)){
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", attendee.id);
            values.put("eventID", attendee.eventId);
            values.put("name", attendee.name);
            values.put("title", attendee.title);
            values.put("location", attendee.location);
            values.put("created", attendee.created);
            values.put("jsonObject", attendee.json);

            db.insert("attendee", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    public final ArrayList getAttendees(String eventID) {
        ArrayList attendees = new ArrayList();

        // Rows come back in SQLite's order, since there is no ORDER BY. Fields are read by the
        // attendee table positions 0 to 6.
        String selectQuery = "SELECT * FROM attendee WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Attendee attendee = new Attendee();
                attendee.id = cursor.getString(0);
                attendee.eventId = cursor.getString(1);
                attendee.name = cursor.getString(2);
                attendee.title = cursor.getString(3);
                attendee.location = cursor.getString(4);
                attendee.created = cursor.getString(5);
                attendee.json = cursor.getString(6);
                attendees.add(attendee);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return attendees;
    }

    /**
     * Returns null when no attendee has this id. It is called only from saveAttendee.
     */
    private Attendee getAttendee(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Attendee attendee = null;
        Cursor cursor = db.query("attendee", attendeeColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            attendee = new Attendee();
            attendee.id = cursor.getString(0);
            attendee.eventId = cursor.getString(1);
            attendee.name = cursor.getString(2);
            attendee.title = cursor.getString(3);
            attendee.location = cursor.getString(4);
            attendee.created = cursor.getString(5);
            attendee.json = cursor.getString(6);
        }
        cursor.close();
        return attendee;
    }

    public final void saveSpeaker(Speaker speaker) {
        String id = speaker.id;
        SQLiteDatabase readableDb = this.getReadableDatabase();
        Speaker stored = null;
        Cursor cursor = readableDb.query("speaker", speakerColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            stored = new Speaker();
            stored.id = cursor.getString(0);
            stored.eventId = cursor.getString(1);
            stored.name = cursor.getString(2);
            stored.title = cursor.getString(3);
            stored.description = cursor.getString(4);
            stored.pictureUrl = cursor.getString(5);
            stored.links = cursor.getString(6);
            stored.timestamp = cursor.getString(7);
            stored.json = cursor.getString(8);
        }
        cursor.close();
        // A found row means nothing is written, so a speaker keeps the values from its first save.
        // Otherwise all nine columns are inserted.
        if (stored instanceof Speaker) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", speaker.id);
            values.put("eventID", speaker.eventId);
            values.put("name", speaker.name);
            values.put("title", speaker.title);
            values.put("description", speaker.description);
            values.put("picture_url", speaker.pictureUrl);
            values.put("links", speaker.links);
            values.put("created", speaker.timestamp);
            values.put("jsonObject", speaker.json);

            db.insert("speaker", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    public final ArrayList getSpeakers(String eventID) {
        ArrayList speakers = new ArrayList();
        // Matched on eventID with no ORDER BY. The indexes follow the speaker table order, in
        // which created holds the timestamp.
        String selectQuery = "SELECT * FROM speaker WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Speaker speaker = new Speaker();
                speaker.id = cursor.getString(0);
                speaker.eventId = cursor.getString(1);
                speaker.name = cursor.getString(2);
                speaker.title = cursor.getString(3);
                speaker.description = cursor.getString(4);
                speaker.pictureUrl = cursor.getString(5);
                speaker.links = cursor.getString(6);
                speaker.timestamp = cursor.getString(7);
                speaker.json = cursor.getString(8);
                speakers.add(speaker);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return speakers;
    }

    public final void saveExhibitor(Exhibitor exhibitor) {
        String id = exhibitor.id;
        SQLiteDatabase readableDb = this.getReadableDatabase();
        Exhibitor stored = null;
        Cursor cursor = readableDb.query("exhibitor", exhibitorColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            stored = new Exhibitor();
            stored.id = cursor.getString(0);
            stored.eventId = cursor.getString(1);
            stored.name = cursor.getString(2);
            stored.description = cursor.getString(3);
            stored.pictureUrl = cursor.getString(4);
            stored.links = cursor.getString(5);
            stored.timestamp = cursor.getString(6);
            stored.json = cursor.getString(7);
        }
        cursor.close();
        // Insert-only, like the other per-event saves. The lookup result is used only as a
        // presence test.
        if (stored instanceof Exhibitor) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", exhibitor.id);
            values.put("eventID", exhibitor.eventId);
            values.put("name", exhibitor.name);
            values.put("description", exhibitor.description);
            values.put("picture_url", exhibitor.pictureUrl);
            values.put("links", exhibitor.links);
            values.put("created", exhibitor.timestamp);
            values.put("jsonObject", exhibitor.json);

            db.insert("exhibitor", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    public final ArrayList getExhibitors(String eventID) {
        ArrayList exhibitors = new ArrayList();
        String selectQuery = "SELECT * FROM exhibitor WHERE eventID=?";
        // Indexes follow the exhibitor table order. This table has no title column, so description
        // is at index 3.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Exhibitor exhibitor = new Exhibitor();
                exhibitor.id = cursor.getString(0);
                exhibitor.eventId = cursor.getString(1);
                exhibitor.name = cursor.getString(2);
                exhibitor.description = cursor.getString(3);
                exhibitor.pictureUrl = cursor.getString(4);
                exhibitor.links = cursor.getString(5);
                exhibitor.timestamp = cursor.getString(6);
                exhibitor.json = cursor.getString(7);
                exhibitors.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exhibitors;
    }

    public final void saveSponsor(Sponsor sponsor) {
        // Existence is tested through getSponsor. An existing sponsor is left unchanged; otherwise
        // the row is inserted with all nine columns.
        if (getSponsor(sponsor.id) instanceof Sponsor){
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", sponsor.id);
            values.put("eventID", sponsor.eventId);
            values.put("name", sponsor.name);
            values.put("type", sponsor.type);
            values.put("description", sponsor.description);
            values.put("picture_url", sponsor.pictureUrl);
            values.put("links", sponsor.links);
            values.put("created", sponsor.timestamp);
            values.put("jsonObject", sponsor.json);

            db.insert("sponsor", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    public final ArrayList getSponsors(String eventID) {
        ArrayList sponsors = new ArrayList();
        // Matched on eventID with no ORDER BY. Indexes follow the sponsor table order, with type
        // at index 3.
        String selectQuery = "SELECT * FROM sponsor WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Sponsor sponsor = new Sponsor();
                sponsor.id = cursor.getString(0);
                sponsor.eventId = cursor.getString(1);
                sponsor.name = cursor.getString(2);
                sponsor.type = cursor.getString(3);
                sponsor.description = cursor.getString(4);
                sponsor.pictureUrl = cursor.getString(5);
                sponsor.links = cursor.getString(6);
                sponsor.timestamp = cursor.getString(7);
                sponsor.json = cursor.getString(8);
                sponsors.add(sponsor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sponsors;
    }

    /**
     * Returns null when no sponsor has this id. Used by saveSponsor as a presence test.
     */
    private Sponsor getSponsor(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Sponsor sponsor = null;
        Cursor cursor = db.query("sponsor", sponsorColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            sponsor = new Sponsor();
            sponsor.id = cursor.getString(0);
            sponsor.eventId = cursor.getString(1);
            sponsor.name = cursor.getString(2);
            sponsor.type = cursor.getString(3);
            sponsor.description = cursor.getString(4);
            sponsor.pictureUrl = cursor.getString(5);
            sponsor.links = cursor.getString(6);
            sponsor.timestamp = cursor.getString(7);
            sponsor.json = cursor.getString(8);
        }
        cursor.close();
        return sponsor;
    }

    public final void saveDocument(Document document) {
        // A stored document with the same id is left as it is. Only a new id leads to an insert.
        if (getDocument(document.id) instanceof Document) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", document.id);
            values.put("eventID", document.eventId);
            values.put("title", document.title);
            values.put("type", document.type);
            values.put("size", document.size);
            values.put("url", document.url);
            values.put("created", document.createdAt);
            values.put("jsonObject", document.json);

            db.insert("document", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    /**
     * Returns null when no document has this id.
     */
    private Document getDocument(String id) {
        // Unlike the other lookups, the id is bound directly, without String.valueOf. Android
        // rejects a null bind argument with IllegalArgumentException, so a null id throws here
        // instead of searching for the text "null".
        Cursor cursor = this.getReadableDatabase().query("document", documentColumns, " id = ?", new String[]{id}, null, null, null, null);
        Document document = null;
        if (cursor.moveToFirst()) {
            document = new Document();
            // Only the id is filled in, which is enough for saveDocument, the caller, to test
            // whether the document exists.
            document.id = cursor.getString(0);
        }
        cursor.close();
        return document;
    }

    public final ArrayList getDocuments(String eventID) {
        ArrayList documents = new ArrayList();
        String selectQuery = "SELECT * FROM document WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Indexes follow the document table order. created is read into createdAt at index 6, and
        // there is no ORDER BY.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Document document = new Document();
                document.id = cursor.getString(0);
                document.eventId = cursor.getString(1);
                document.title = cursor.getString(2);
                document.type = cursor.getString(3);
                document.size = cursor.getString(4);
                document.url = cursor.getString(5);
                document.createdAt = cursor.getString(6);
                document.json = cursor.getString(7);
                documents.add(document);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return documents;
    }

    /**
     * Information fields go to the information columns: id is the id, eventId the eventID, name
     * the name, value the value, created the created time and json the JSON.
     */
    public final void saveInformation(Information information) {
        String id = information.id;
        SQLiteDatabase readableDb = this.getReadableDatabase();
        Information stored = null;
        Cursor cursor = readableDb.query("information", informationColumns,
                " id = ?",
                new String[]{String.valueOf(id)}, null, null, null,
                null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            stored = new Information();
            stored.id = cursor.getString(0);
            stored.eventId = cursor.getString(1);
            stored.name = cursor.getString(2);
            stored.value = cursor.getString(3);
            stored.created = cursor.getString(4);
            stored.json = cursor.getString(5);
        }
        cursor.close();
        // A found row means the stored information is kept and the new values are not written.
        if (stored instanceof Information) {
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", information.id);
            values.put("eventID", information.eventId);
            values.put("name", information.name);
            values.put("value", information.value);
            values.put("created", information.created);
            values.put("jsonObject", information.json);

            db.insert("information", null, values);
            db.close();
        }
        Mirinex.doNothing();
    }

    /**
     * Rows are matched on eventID, the Information eventId. Returns an empty list when none
     * match.
     */
    public final ArrayList getInformations(String eventID) {
        ArrayList informations = new ArrayList();
        String selectQuery = "SELECT * FROM information WHERE eventID=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                Information information = new Information();
                information.id = cursor.getString(0);
                information.eventId = cursor.getString(1);
                information.name = cursor.getString(2);
                information.value = cursor.getString(3);
                information.created = cursor.getString(4);
                information.json = cursor.getString(5);
                informations.add(information);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return informations;
    }
}

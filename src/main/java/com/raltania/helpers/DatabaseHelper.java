/*
 * Stores messages, events and channels in a local SQLite database and reads them back as entity
 * objects. One shared instance, obtained through getInstance, opens the database on demand.
 * onCreate builds the three tables, and onUpgrade drops and rebuilds them, so every stored row is
 * lost when the version changes. Writers turn an entity into ContentValues and either insert it or
 * update the row that matches its sequence number. Readers build a query, run it on a readable
 * handle and pass the cursor to a mapper, which appends entities to a list and closes the cursor.
 */
package com.raltania.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.raltania.constants.DataBaseConstants;
import com.raltania.entities.Channel;
import com.raltania.entities.Event;
import com.raltania.entities.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
	private static final String LOG = DatabaseHelper.class.getName();

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "contactsManager";

	SQLiteDatabase db;

	/**
	 * The single shared helper, created lazily by getInstance.
	 */
	private static DatabaseHelper mInstance;

	private Context mCtx;

	/**
	 * Creates the helper on the first call and returns that same object afterwards. It is built
	 * with the application context, so it does not keep whichever activity or service made the
	 * first call.
	 */
	public static DatabaseHelper getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new DatabaseHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Private so that getInstance is the only way to get a helper. SQLiteOpenHelper calls
	 * onUpgrade when the stored version is lower than DATABASE_VERSION.
	 */
	private DatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		mCtx = ctx;
	}

	/**
	 * Runs when the database has just been created, and again from onUpgrade. The table
	 * definitions come from DataBaseConstants.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// create message table
		db.execSQL(DataBaseConstants.CREATE_TABLE_MESSAGE);

		// creating channel table
		db.execSQL(DataBaseConstants.CREATE_TABLE_CHANNEL);

		// Create event table
		db.execSQL(DataBaseConstants.CREATE_TABLE_EVENT);

	}

	/**
	 * Ignores oldVersion and newVersion: it always drops all three tables and rebuilds them,
	 * discarding their rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + DataBaseConstants.TABLE_CHANNEL);
		db.execSQL("DROP TABLE IF EXISTS " + DataBaseConstants.TABLE_MESSAGE);
		db.execSQL("DROP TABLE IF EXISTS " + DataBaseConstants.TABLE_EVENT);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Inserts a new message row, including its archive flag. Returns the new row id, or -1 if the
	 * insert fails, as SQLiteDatabase.insert does.
	 */
	public long createMessage(Message message) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setMessageContentValues(true, message);

		return db.insert(DataBaseConstants.TABLE_MESSAGE, null, values);
	}

	/**
	 * Maps a message to column values. The archive flag is written only when isCreate is true, so
	 * an update keeps the row's current archive state, which setArchieved changes separately. Both
	 * KEY_CREATED_AT_MILLISECOND and MESSAGE_SENT_ON receive getSentOn(), and the read flag is
	 * stored as 1 or 0.
	 */
	@NonNull
	private ContentValues setMessageContentValues(boolean isCreate, Message message) {
		ContentValues values = new ContentValues();
		values.put(DataBaseConstants.MESSAGE_BODY, message.getMsgBody());
		values.put(DataBaseConstants.KEY_CREATED_AT_MILLISECOND, message.getSentOn());
		values.put(DataBaseConstants.KEY_CREATED_AT_TEXT, message.getDate());
		values.put(DataBaseConstants.KEY_READ, message.getIsRead() ? 1 : 0);
		if (isCreate)
			values.put(DataBaseConstants.KEY_ARCHIEVED, message.getIsArchieved() ? 1 : 0);
		values.put(DataBaseConstants.MESSAGE_ISDRAFT, message.getIsDraft());
		values.put(DataBaseConstants.MESSAGE_SEQ, message.getSequenceNumber());
		values.put(DataBaseConstants.MESSAGE_SUBJECT, message.getMsgSubject());
		values.put(DataBaseConstants.MESSAGE_CHANNEL_ID, message.getMsgChannelId());
		values.put(DataBaseConstants.MESSAGE_SENT_ON, message.getSentOn());
		values.put(DataBaseConstants.KEY_EXPIRY, message.getExpiry());
		return values;
	}

	/**
	 * Overwrites the row whose sequence column equals the message's sequence number and leaves its
	 * archive flag alone. If no row matches, nothing changes and no row is inserted.
	 */
	public void updateMessage(Message message) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setMessageContentValues(false, message);

		db.update(DataBaseConstants.TABLE_MESSAGE, values, DataBaseConstants.MESSAGE_SEQ + " =  " + message.getSequenceNumber(), null);
	}

	/**
	 * Inserts a new event row with its archive flag and returns the row id, or -1 on failure.
	 */
	public long createEvent(Event event) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setEventContentValues(true, event);
		// inserting row
		return db.insert(DataBaseConstants.TABLE_EVENT, null, values);

	}

	/**
	 * Updates the event row matched by its sequence number and leaves its archive flag unchanged.
	 * If no row matches, nothing is written.
	 */
	public void updateEvent(Event event) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setEventContentValues(false, event);
		// updating row
		db.update(DataBaseConstants.TABLE_EVENT, values, DataBaseConstants.EVENTS_SEQ + " =  " + event.getSequence(), null);

	}

	/**
	 * Same rule as for messages: the archive flag is written only on create. The created-at
	 * millisecond column comes from getDateCreated.
	 */
	@NonNull
	private ContentValues setEventContentValues(boolean isCreate, Event event) {
		ContentValues values = new ContentValues();
		values.put(DataBaseConstants.EVENTS_BODY, event.getBody());
		values.put(DataBaseConstants.KEY_CREATED_AT_MILLISECOND, event.getDateCreated());
		values.put(DataBaseConstants.KEY_READ, event.getIsRead() ? 1 : 0);
		if (isCreate)
			values.put(DataBaseConstants.KEY_ARCHIEVED, event.getIsArchieved() ? 1 : 0);
		values.put(DataBaseConstants.KEY_CREATED_AT_TEXT, event.getDate());
		values.put(DataBaseConstants.EVENTS_FROM_DATE, event.getFromDate());
		values.put(DataBaseConstants.EVENTS_FROM_TIME, event.getFromTime());
		values.put(DataBaseConstants.EVENTS_LOCATION, event.getLocation());
		values.put(DataBaseConstants.EVENTS_channel_id, event.getChannelId());
		values.put(DataBaseConstants.EVENTS_SUBJECT, event.getSubject());
		values.put(DataBaseConstants.EVENTS_TO_DATE, event.getToDate());
		values.put(DataBaseConstants.EVENTS_TO_TIME, event.getToTime());
		values.put(DataBaseConstants.EVENTS_SEQ, event.getSequence());
		values.put(DataBaseConstants.KEY_EXPIRY, event.getExpiry());

		return values;
	}

	/**
	 * Stores only the channel's name and creator.
	 */
	public long createChannel(Channel channel) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DataBaseConstants.CHANNEL_NAME, channel.getChannelName());
		values.put(DataBaseConstants.CHANNEL_CREATED_BY, channel.getChannelCreatedBy());
		return db.insert(DataBaseConstants.TABLE_CHANNEL, null, values);
	}

	/**
	 * Sorting on the sequence column in descending order with LIMIT 1 selects the row with the
	 * highest sequence. That value is returned as text, or null when the table is empty.
	 */
	public String getLastEvent() {
		String lastSequence = null;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_EVENT + " ORDER BY " + DataBaseConstants.EVENTS_SEQ + " DESC  LIMIT 1";

		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			lastSequence = c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_SEQ));

		}
		if (c != null)
			c.close();

		return lastSequence;
	}

	/**
	 * Splits on runs of whitespace and wraps each word in % to make a LIKE pattern. For example,
	 * "team meeting" gives ["%team%", "%meeting%"], and leading whitespace gives an empty first
	 * word, which becomes "%%".
	 */
	private String[] getParsedSearchedString(String searchedString) {

		String[] splited = searchedString.split("\\s+");
		for (int i = 0; i < splited.length; i++) {
			splited[i] = "%" + splited[i] + "%";
		}
		return splited;
	}

	/**
	 * Lists up to 250 events that have the given archive flag, ordered by earliest
	 * EVENTS_FROM_DATE first. The expiry cutoff is the local time one day ago, formatted as
	 * yyyy-MM-dd HH:mm:ss and passed through SQLite Datetime.
	 */
	public ArrayList<Event> getUpcomingEvents(Boolean isArchieved) {

		// A null isArchieved throws when it is unboxed, before any query runs.
		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Event> eventList = new ArrayList<>();

		getCurrentDate();

		// events that expired within the last day are still listed
		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_EVENT
				+ " WHERE " + DataBaseConstants.KEY_ARCHIEVED + " = " + archievedFlag
				+ " AND " + DataBaseConstants.KEY_EXPIRY + " >= " + " Datetime('" + getLastDayDate() + "') " +
				" ORDER BY " + DataBaseConstants.EVENTS_FROM_DATE + " ASC  LIMIT 250";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		createAllEventList(eventList, c);
		return eventList;
	}

	/**
	 * Formats the current local time with Locale.US, so the digits stay ASCII on any device locale
	 * and match the text form that SQLite Datetime reads.
	 */
	private String getCurrentDate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(new Date());
	}

	/**
	 * Uses the same format as getCurrentDate but one calendar day earlier. Calendar.add rolls the
	 * month and year over, so just after midnight on the first of a month the result falls on the
	 * last day of the previous month.
	 */
	@NonNull
	private String getLastDayDate() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Unlike getUpcomingEvents, this drops any event whose expiry is already past and orders by
	 * newest creation time first, up to 250 rows.
	 */
	public ArrayList<Event> getAllEvents(Boolean isArchieved) {

		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Event> eventList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_EVENT
				+ " WHERE " + DataBaseConstants.KEY_ARCHIEVED + " = " + archievedFlag
				+ " AND " + DataBaseConstants.KEY_EXPIRY + " >= " + " Datetime('" + getCurrentDate() + "') " +
				" ORDER BY " + DataBaseConstants.KEY_CREATED_AT_MILLISECOND + " DESC  LIMIT 250";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		createAllEventList(eventList, c);
		return eventList;
	}

	/**
	 * Appends to the given list and does not clear it, then closes the cursor. An empty cursor
	 * leaves the list unchanged.
	 */
	private void createAllEventList(ArrayList<Event> eventList, Cursor c) {
		// Columns are looked up by name in the SELECT * result. The read and archive flags count
		// as true only when the stored value is exactly 1.
		if (c.moveToFirst()) {
			do {

				Event event = new Event();
				event.setSubject(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_SUBJECT)));
				event.setEventId(c.getInt(c.getColumnIndex(DataBaseConstants.KEY_ID)));
				event.setBody(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_BODY)));
				event.setDateCreated(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_CREATED_AT_MILLISECOND)));
				event.setIsRead(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_READ)) == 1);
				event.setIsArchieved(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_ARCHIEVED)) == 1);
				event.setDate(c.getString(c.getColumnIndex(DataBaseConstants.KEY_CREATED_AT_TEXT)));
				event.setFromDate(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_FROM_DATE)));
				event.setToDate(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_TO_DATE)));
				event.setFromTime(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_FROM_TIME)));
				event.setToTime(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_TO_TIME)));
				event.setLocation(c.getString(c.getColumnIndex(DataBaseConstants.EVENTS_LOCATION)));
				event.setSequence(c.getLong(c.getColumnIndex(DataBaseConstants.EVENTS_SEQ)));
				event.setExpiry(c.getString(c.getColumnIndex(DataBaseConstants.KEY_EXPIRY)));

				// adding to event list
				eventList.add(event);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Uses the same archive and expiry filter and the same newest-first order as getAllEvents, but
	 * on the message table and capped at 200 rows.
	 */
	public ArrayList<Message> getAllMessages(Boolean isArchieved) {

		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Message> messageList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_MESSAGE
				+ " WHERE " + DataBaseConstants.KEY_ARCHIEVED + " = " + archievedFlag
				+ " AND " + DataBaseConstants.KEY_EXPIRY + " >= " + " Datetime('" + getCurrentDate() + "') " +
				" ORDER BY " + DataBaseConstants.KEY_CREATED_AT_MILLISECOND + " DESC  LIMIT 200";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		createAllMessageList(messageList, c);
		return messageList;
	}

	/**
	 * Appends one Message per row and closes the cursor. sentOn is read back from the created-at
	 * column, which setMessageContentValues fills with the same value; the channel id and draft
	 * flag are not read into the Message.
	 */
	private void createAllMessageList(ArrayList<Message> messageList, Cursor c) {
		if (c.moveToFirst()) {
			do {
				Message message = new Message();
				message.setMessageId(c.getInt(c.getColumnIndex(DataBaseConstants.KEY_ID)));
				message.setMsgSubject(c.getString(c.getColumnIndex(DataBaseConstants.MESSAGE_SUBJECT)));
				message.setMsgBody(c.getString(c.getColumnIndex(DataBaseConstants.MESSAGE_BODY)));
				message.setSentOn(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_CREATED_AT_MILLISECOND)));
				message.setIsRead(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_READ)) == 1);
				message.setIsArchieved(c.getLong(c.getColumnIndex(DataBaseConstants.KEY_ARCHIEVED)) == 1);
				message.setSequenceNumber(c.getLong(c.getColumnIndex(DataBaseConstants.MESSAGE_SEQ)));
				message.setDate(c.getString(c.getColumnIndex(DataBaseConstants.KEY_CREATED_AT_TEXT)));
				message.setExpiry(c.getString(c.getColumnIndex(DataBaseConstants.KEY_EXPIRY)));

				// adding to message list
				messageList.add(message);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Returns the highest message sequence as text, or null when the message table is empty.
	 */
	public String getLastMessage() {
		String lastSequence = null;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_MESSAGE + " ORDER BY " + DataBaseConstants.MESSAGE_SEQ + " DESC  LIMIT 1";

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			lastSequence = c.getString(c.getColumnIndex(DataBaseConstants.MESSAGE_SEQ));
		}
		if (c != null)
			c.close();

		return lastSequence;
	}

	/**
	 * Returns every channel with only its name and creator filled in, with no row limit and no
	 * ORDER BY.
	 */
	public List<Channel> getAllChannel() {
		List<Channel> channelList = new ArrayList<>();
		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_CHANNEL;

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				Channel channel = new Channel();
				channel.setChannelName(c.getString(c.getColumnIndex(DataBaseConstants.CHANNEL_NAME)));
				channel.setChannelCreatedBy(c.getString(c.getColumnIndex(DataBaseConstants.CHANNEL_CREATED_BY)));

				channelList.add(channel);
			} while (c.moveToNext());
		}
		c.close();
		return channelList;
	}

	/**
	 * Sets or clears the archive flag on each row of the named table whose KEY_SEQUENCE column
	 * equals sequence. tableName goes into the statement as given, so it has to name an existing
	 * table.
	 */
	public void setArchieved(String tableName, long sequence, boolean isArchieved) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter = DataBaseConstants.KEY_SEQUENCE + " = " + sequence;
		ContentValues args = new ContentValues();
		args.put(DataBaseConstants.KEY_ARCHIEVED, isArchieved ? 1 : 0);
		db.update(tableName, args, strFilter, null);

	}

	/**
	 * Only ever sets the read flag to 1 on the matching rows of the named table.
	 */
	public void markRead(String tableName, long sequence) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter = DataBaseConstants.KEY_SEQUENCE + " = " + sequence;
		ContentValues args = new ContentValues();
		args.put(DataBaseConstants.KEY_READ, 1);
		db.update(tableName, args, strFilter, null);
	}

	/**
	 * Matches the whole search text, spaces included, as one substring of the body, subject or
	 * location. For example, "team lunch" becomes %team lunch% and is bound to all three
	 * placeholders. No expiry filter or row limit applies, and a null search string throws before
	 * any query runs.
	 */
	public ArrayList<Event> getSearchedEvents(String searchedString,
			Boolean isArchieved) {
		getParsedSearchedString(searchedString);

		String archievedFlag = isArchieved?" 1 ":" 0 ";


		ArrayList<Event> eventList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_EVENT
				+  " WHERE "+DataBaseConstants.KEY_ARCHIEVED+" = "+archievedFlag+
				" AND ("+DataBaseConstants.EVENTS_BODY+" like ?"+" OR "+
				DataBaseConstants.EVENTS_SUBJECT+" like ?"+" OR "+
				DataBaseConstants.EVENTS_LOCATION+" like ?)"+
				" ORDER BY " + DataBaseConstants.KEY_CREATED_AT_MILLISECOND + " DESC ";

		Log.e(LOG, selectQuery);

		// The pattern is bound as a parameter, so quotes in the text do not alter the statement.
		// However, % and _ typed by the user still act as LIKE wildcards.
		String likeArg = "%" + searchedString + "%";
		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, new String[]{likeArg, likeArg, likeArg});

		createAllEventList(eventList, c);
		return eventList;
	}

	/**
	 * Same as getSearchedEvents, but matches only the message body and subject, so two copies of
	 * the pattern are bound.
	 */
	public ArrayList<Message> getSearchedMessage(String searchedString,
			Boolean isArchieved) {

		getParsedSearchedString(searchedString);

		String archievedFlag = isArchieved?" 1 ":" 0 ";

		ArrayList<Message> messageList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + DataBaseConstants.TABLE_MESSAGE
				+  " WHERE "+DataBaseConstants.KEY_ARCHIEVED+" = "+archievedFlag+
				" AND ("+DataBaseConstants.MESSAGE_BODY+" like ?"+" OR "+
				DataBaseConstants.MESSAGE_SUBJECT+" like ?)"+
				" ORDER BY " + DataBaseConstants.KEY_CREATED_AT_MILLISECOND + " DESC ";

		Log.e(LOG, selectQuery);

		String likeArg = "%" + searchedString + "%";
		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, new String[]{likeArg, likeArg});

		createAllMessageList(messageList, c);
		return messageList;
	}



	// closing database
	public void closeDB() {
		// Gets the helper's database handle, opening it if needed, and closes it. The next
		// getReadableDatabase or getWritableDatabase call on this helper opens it again.
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * get datetime
	 */

	private String getDateTime() {
		// Produces the same format and Locale.US text as getCurrentDate.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		java.util.Date date = new java.util.Date();
		return dateFormat.format(date);
	}
}

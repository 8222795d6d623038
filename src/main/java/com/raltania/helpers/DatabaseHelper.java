package com.raltania.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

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

/**
 * Single store for the message, channel and event tables. Message and event rows are located by
 * their sequence value, not by id, for updates, archiving and read marks.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
	private static final String LOG = DatabaseHelper.class.getName();

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "contactsManager";

	SQLiteDatabase db;

	private static DatabaseHelper mInstance;

	private Context mCtx;

	/**
	 * Holds the application context, so the shared instance does not keep an activity alive.
	 */
	public static DatabaseHelper getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new DatabaseHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	private DatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		mCtx = ctx;
	}

	/**
	 * Column names "archieved" and "channed_id" are the stored spellings. Every query and
	 * ContentValues key must match them exactly.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// create message table
		String CREATE_MESSAGE_TABLE = "CREATE TABLE message" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "created_at_millisecond INTEGER," + "read INTEGER DEFAULT 0," + "archieved INTEGER DEFAULT 0," + "created_at_text TEXT," + "expiry TEXT," + "subject TEXT," + "body TEXT," + "sent_on INTEGER," + "sequence INTEGER," + "isdraft BOOLEAN," + "channed_id TEXT" + ")";
		db.execSQL(CREATE_MESSAGE_TABLE);

		// creating channel table
		String CREATE_CHANNEL_TABLE = "CREATE TABLE channel" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "channel_name" + " TEXT," + "created_by TEXT," + "created_on DATETIME" + ")";
		db.execSQL(CREATE_CHANNEL_TABLE);

		// Create event table
		String CREATE_EVENT_TABLE = "CREATE TABLE event" + "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "body TEXT," + "channel_id TEXT," + "created_at_millisecond INTEGER," + "read INTEGER DEFAULT 0," + "archieved INTEGER DEFAULT 0," + "created_at_text TEXT," + "expiry TEXT," + "from_date TEXT," + "from_time TEXT," + "location TEXT," + "subject TEXT," + "to_date TEXT," + "to_time TEXT," + "sequence INTEGER" + ")";
		db.execSQL(CREATE_EVENT_TABLE);

	}

	/**
	 * Any version bump drops all three tables and recreates them empty, so every stored row is
	 * lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + "channel");
		db.execSQL("DROP TABLE IF EXISTS " + "message");
		db.execSQL("DROP TABLE IF EXISTS " + "event");

		// Create tables again
		onCreate(db);
	}

	public long createMessage(Message message) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setMessageContentValues(true, message);

		long todo_id = db.insert("message", null, values);

		return todo_id;
	}

	@NonNull
	private ContentValues setMessageContentValues(boolean isUpdate, Message message) {
		ContentValues values = new ContentValues();
		values.put("body", message.getMsgBody());
		values.put("created_at_millisecond", message.getSentOn());
		values.put("created_at_text", message.getDate());
		values.put("read", message.getIsRead() ? 1 : 0);
		if (isUpdate)
			values.put("archieved", message.getIsArchieved() ? 1 : 0);
		values.put("isdraft", message.getIsDraft());
		values.put("sequence", message.getSequenceNumber());
		values.put("subject", message.getMsgSubject());
		values.put("channed_id", message.getMsgChannelId());
		values.put("sent_on", message.getSentOn());
		values.put("expiry", message.getExpiry());
		return values;
	}

	public void updateMessage(Message message) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setMessageContentValues(false, message);

		// Every row whose sequence equals the message's sequence is overwritten. If none match,
		// nothing is written.
		db.update("message", values, "sequence" + " =  " + message.getSequenceNumber(), null);
	}

	public long createEvent(Event event) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setEventContentValues(true, event);
		// inserting row
		long todo_id = db.insert("event", null, values);
		return todo_id;

	}

	public void updateEvent(Event event) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = setEventContentValues(false, event);
		// updating row
		db.update("event", values, "sequence" + " =  " + event.getSequence(), null);

	}

	@NonNull
	private ContentValues setEventContentValues(boolean isupdate, Event event) {
		ContentValues values = new ContentValues();
		values.put("body", event.getBody());
		values.put("created_at_millisecond", event.getDateCreated());
		values.put("read", event.getIsRead() ? 1 : 0);
		if (isupdate)
			values.put("archieved", event.getIsArchieved() ? 1 : 0);
		values.put("created_at_text", event.getDate());
		values.put("from_date", event.getFromDate());
		values.put("from_time", event.getFromTime());
		values.put("location", event.getLocation());
		values.put("channel_id", event.getChannelId());
		values.put("subject", event.getSubject());
		values.put("to_date", event.getToDate());
		values.put("to_time", event.getToTime());
		values.put("sequence", event.getSequence());
		values.put("expiry", event.getExpiry());

		return values;
	}

	public long createChannel(Channel channel) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("channel_name", channel.getChannelName());
		values.put("created_by", channel.getChannelCreatedBy());
		long rowId = db.insert("channel", null, values);

		return rowId;
	}

	/**
	 * Returns the highest event sequence as text, or null when the table is empty.
	 */
	public String getLastEvent() {
		String lastSequence = null;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + "event" + " ORDER BY " + "sequence" + " DESC  LIMIT 1";

		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			lastSequence = c.getString(c.getColumnIndex("sequence"));

		}
		if (c != null)
			c.close();

		return lastSequence;
	}

	/**
	 * Splits on runs of whitespace and wraps each token as a LIKE pattern, e.g. "team  meet"
	 * becomes ["%team%", "%meet%"]. Leading whitespace yields an empty first token, which becomes
	 * "%%".
	 */
	private String[] getParsedSearchedString(String searchedString) {

		String[] splited = searchedString.split("\\s+");
		for (int i = 0; i < splited.length; i++) {
			splited[i] = "%" + splited[i] + "%";
		}
		return splited;
	}

	/**
	 * Lists events whose expiry is no older than one day, ordered by from_date, with at most 250
	 * rows. The expiry test compares text, so expiry must be stored as "yyyy-MM-dd HH:mm:ss" for
	 * the ordering to be chronological.
	 */
	public ArrayList<Event> getUpcomingEvents(Boolean isArchieved) {

		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Event> eventList = new ArrayList<>();

		getCurrentDate();

		// events that expired within the last day are still listed
		String selectQuery = "SELECT  * FROM " + "event"
				+ " WHERE " + "archieved" + " = " + archievedFlag
				+ " AND " + "expiry" + " >= " + " Datetime('" + getLastDayDate() + "') " +
				" ORDER BY " + "from_date" + " ASC  LIMIT 250";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		createAllEventList(eventList, c);
		return eventList;
	}

	private String getCurrentDate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(new Date());
	}

	@NonNull
	private String getLastDayDate() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Only events not yet expired, newest first by creation millis, with at most 250 rows.
	 */
	public ArrayList<Event> getAllEvents(Boolean isArchieved) {

		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Event> eventList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + "event"
				+ " WHERE " + "archieved" + " = " + archievedFlag
				+ " AND " + "expiry" + " >= " + " Datetime('" + getCurrentDate() + "') " +
				" ORDER BY " + "created_at_millisecond" + " DESC  LIMIT 250";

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
		if (c.moveToFirst()) {
			do {

				Event event = new Event();
				event.setSubject(c.getString(c.getColumnIndex("subject")));
				event.setEventId(c.getInt(c.getColumnIndex("id")));
				event.setBody(c.getString(c.getColumnIndex("body")));
				event.setDateCreated(c.getLong(c.getColumnIndex("created_at_millisecond")));
				event.setIsRead(c.getLong(c.getColumnIndex("read")) == 1);
				event.setIsArchieved(c.getLong(c.getColumnIndex("archieved")) == 1);
				event.setDate(c.getString(c.getColumnIndex("created_at_text")));
				event.setFromDate(c.getString(c.getColumnIndex("from_date")));
				event.setToDate(c.getString(c.getColumnIndex("to_date")));
				event.setFromTime(c.getString(c.getColumnIndex("from_time")));
				event.setToTime(c.getString(c.getColumnIndex("to_time")));
				event.setLocation(c.getString(c.getColumnIndex("location")));
				event.setSequence(c.getLong(c.getColumnIndex("sequence")));
				event.setExpiry(c.getString(c.getColumnIndex("expiry")));

				// adding to event list
				eventList.add(event);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Only messages not yet expired, newest first, with at most 200 rows. The isdraft and
	 * channed_id columns are not read back.
	 */
	public ArrayList<Message> getAllMessages(Boolean isArchieved) {

		String archievedFlag = isArchieved ? " 1 " : " 0 ";

		ArrayList<Message> messageList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + "message"
				+ " WHERE " + "archieved" + " = " + archievedFlag
				+ " AND " + "expiry" + " >= " + " Datetime('" + getCurrentDate() + "') " +
				" ORDER BY " + "created_at_millisecond" + " DESC  LIMIT 200";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		createAllMessageList(messageList, c);
		return messageList;
	}

	private void createAllMessageList(ArrayList<Message> messageList, Cursor c) {
		if (c.moveToFirst()) {
			do {
				Message message = new Message();
				message.setMessageId(c.getInt(c.getColumnIndex("id")));
				message.setMsgSubject(c.getString(c.getColumnIndex("subject")));
				message.setMsgBody(c.getString(c.getColumnIndex("body")));
				message.setSentOn(c.getLong(c.getColumnIndex("created_at_millisecond")));
				message.setIsRead(c.getLong(c.getColumnIndex("read")) == 1);
				message.setIsArchieved(c.getLong(c.getColumnIndex("archieved")) == 1);
				message.setSequenceNumber(c.getLong(c.getColumnIndex("sequence")));
				message.setDate(c.getString(c.getColumnIndex("created_at_text")));
				message.setExpiry(c.getString(c.getColumnIndex("expiry")));

				// adding to message list
				messageList.add(message);
			} while (c.moveToNext());
		}
		c.close();
	}

	public String getLastMessage() {
		String lastSequence = null;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + "message" + " ORDER BY " + "sequence" + " DESC  LIMIT 1";

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			lastSequence = c.getString(c.getColumnIndex("sequence"));
		}
		if (c != null)
			c.close();

		return lastSequence;
	}

	public List<Channel> getAllChannel() {
		List<Channel> todos = new ArrayList<>();
		String selectQuery = "SELECT  * FROM " + "channel";

		Log.e(LOG, selectQuery);

		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				Channel channel = new Channel();
				channel.setChannelName(c.getString(c.getColumnIndex("channel_name")));
				channel.setChannelCreatedBy(c.getString(c.getColumnIndex("created_by")));

				todos.add(channel);
			} while (c.moveToNext());
		}
		c.close();
		return todos;
	}

	/**
	 * The table name is placed into the statement as given. It must name a table with both
	 * "sequence" and "archieved" columns, which means "message" or "event".
	 */
	public void setArchieved(String tableName, long sequence, boolean isArchieved) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter = "sequence" + " = " + sequence;
		ContentValues args = new ContentValues();
		args.put("archieved", isArchieved ? 1 : 0);
		db.update(tableName, args, strFilter, null);

	}

	/**
	 * Sets read to 1 on every row with this sequence. There is no path here that sets it back to
	 * 0.
	 */
	public void markRead(String tableName, long sequence) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter = "sequence" + " = " + sequence;
		ContentValues args = new ContentValues();
		args.put("read", 1);
		db.update(tableName, args, strFilter, null);
	}

	/**
	 * The whole search string is bound as one LIKE pattern against body, subject and location.
	 * This query has no expiry filter and no row limit. A % or _ typed by the user acts as a
	 * wildcard. SQLite LIKE ignores case for ASCII letters.
	 */
	public ArrayList<Event> getSearchedEvents(String searchedString,
			Boolean isArchieved) {
		getParsedSearchedString(searchedString);

		String archievedFlag = isArchieved?" 1 ":" 0 ";


		ArrayList<Event> eventList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + "event"
				+  " WHERE "+"archieved"+" = "+archievedFlag+
				" AND ("+"body"+" like ?"+" OR "+
				"subject"+" like ?"+" OR "+
				"location"+" like ?)"+
				" ORDER BY " + "created_at_millisecond" + " DESC ";

		Log.e(LOG, selectQuery);

		String likeArg = "%" + searchedString + "%";
		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, new String[]{likeArg, likeArg, likeArg});

		createAllEventList(eventList, c);
		return eventList;
	}

	/**
	 * Same as the event search, but matches only body and subject.
	 */
	public ArrayList<Message> getSearchedMessage(String searchedString,
			Boolean isArchieved) {

		getParsedSearchedString(searchedString);

		String archievedFlag = isArchieved?" 1 ":" 0 ";

		ArrayList<Message> messageList = new ArrayList<>();

		String selectQuery = "SELECT  * FROM " + "message"
				+  " WHERE "+"archieved"+" = "+archievedFlag+
				" AND ("+"body"+" like ?"+" OR "+
				"subject"+" like ?)"+
				" ORDER BY " + "created_at_millisecond" + " DESC ";

		Log.e(LOG, selectQuery);

		String likeArg = "%" + searchedString + "%";
		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, new String[]{likeArg, likeArg});

		createAllMessageList(messageList, c);
		return messageList;
	}



	// closing database
	public void closeDB() {
		// getReadableDatabase reopens the database if it is closed, so this call always ends with
		// it closed.
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * get datetime
	 */

	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		java.util.Date date = new java.util.Date();
		return dateFormat.format(date);
	}
}

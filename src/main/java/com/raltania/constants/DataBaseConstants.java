/*
 * Names the tables and columns of a local SQLite database and builds three CREATE TABLE statements
 * from those names, one each for the message, event and channel tables. The KEY_ constants are
 * columns that both the message and event statements include. Each prefixed group holds one
 * table's own columns. Each statement is a compile-time concatenation of these constants, so
 * renaming a constant changes the created schema and anything else that reads that constant.
 */
package com.raltania.constants;

public class DataBaseConstants {
	
	/**
	 * id is declared INTEGER PRIMARY KEY AUTOINCREMENT in all three statements, so the database
	 * assigns it on insert.
	 */
	public static final String KEY_ID = "id";
	/**
	 * Creation time is kept twice in message and event rows: as an INTEGER under this name and as
	 * TEXT under KEY_CREATED_AT_TEXT.
	 */
	public static final String KEY_CREATED_AT_MILLISECOND = "created_at_millisecond";
	/**
	 * read and archieved are INTEGER columns with DEFAULT 0, so an insert that omits them stores
	 * 0.
	 */
	public static final String KEY_READ = "read";
	public static final String KEY_ARCHIEVED = "archieved";
	public static final String KEY_CREATED_AT_TEXT = "created_at_text";
	/**
	 * expiry is TEXT in both tables; Message.set fills its expiry with the string from
	 * Utils.getDateForDB, so values of that field follow that method's format.
	 */
	public static final String KEY_EXPIRY = "expiry";
	/**
	 * This has the same value as MESSAGE_SEQ and EVENTS_SEQ; the CREATE statements use those two
	 * names for the column.
	 */
	public static final String KEY_SEQUENCE = "sequence";
		
	/* Tables Names*/
	public static final String TABLE_CHANNEL_SUBSCRIBER = "channel_subscriber";
	public static final String TABLE_SUBSCRIBER = "subscriber";
	public static final String TABLE_CHANNEL = "channel";
	public static final String TABLE_EVENT = "event";
	public static final String TABLE_MESSAGE = "message";
	
	
	/* table Message field names */
	public static final String MESSAGE_SUBJECT = "subject";
	/**
	 * subject and body match EVENTS_SUBJECT and EVENTS_BODY, so the message and event tables share
	 * these column names.
	 */
	public static final String MESSAGE_BODY = "body";
	/**
	 * sent_on is declared INTEGER, which matches the long that Message.set derives with
	 * Utils.getDateInMilisecond.
	 */
	public static final String MESSAGE_SENT_ON = "sent_on";	
	public static final String MESSAGE_SEQ = "sequence";
	/**
	 * isdraft is declared BOOLEAN, whereas the read and archived flags use INTEGER.
	 */
	public static final String MESSAGE_ISDRAFT = "isdraft";
	/**
	 * The message table's channel column is the string channed_id, not the channel_id used by
	 * event and channel_subscriber, so code must refer to it through this constant.
	 */
	public static final String MESSAGE_CHANNEL_ID = "channed_id";
	
	
	/* table Subscriber field names */
	public static final String SUBSCRIBER_MOBILE_NUMBER = "mobile_number";
	/**
	 * The subscriber and channel_subscriber names appear in none of the three CREATE statements
	 * below.
	 */
	public static final String SUBSCRIBER_EMAIL = "email";
	public static final String SUBSCRIBER_HASH_PASSWORD = "hash_password";
	public static final String SUBSCRIBER_IS_DISABLED = "is_disabled";
	public static final String SUBSCRIBER_IS_VERIFIED = "is_verified";
	public static final String SUBSCRIBER_VERIFIED_ON = "verified_on";
	public static final String SUBSCRIBER_ADDED_BY = "added_by";
		    

	/* table Channel field names */
	public static final String CHANNEL_NAME = "channel_name";
	public static final String CHANNEL_CREATED_BY = "created_by";
	public static final String CHANNEL_CREATED_ON = "created_on";	
	
	
	/* table Channel_Suscriber field names */
	public static final String CHANNEL_SUBSCRIBER_SUBSCRIBED_ON = "subscribed_on";
	public static final String CHANNEL_SUBSCRIBER_CHANNEL_ID = "channel_id";
	public static final String CHANNEL_SUBSCRIBER_IS_ADMIN = "is_admin";	
	
	
	/* table Event field names */
	public static final String EVENTS_SUBJECT = "subject";
	public static final String EVENTS_BODY = "body";
	/**
	 * An event's start and end are four separate TEXT columns, with dates and times stored apart
	 * rather than as one timestamp.
	 */
	public static final String EVENTS_FROM_DATE = "from_date";	
	public static final String EVENTS_FROM_TIME = "from_time";
	public static final String EVENTS_TO_DATE = "to_date";
	public static final String EVENTS_TO_TIME = "to_time";
	public static final String EVENTS_LOCATION = "location";	
	public static final String EVENTS_SEQ = "sequence";	
	public static final String EVENTS_channel_id = "channel_id";
	
	

	//Creation Query for Message
	public static final String CREATE_TABLE_MESSAGE =  	"CREATE TABLE " + TABLE_MESSAGE + "("
													            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
																+ KEY_CREATED_AT_MILLISECOND + " INTEGER,"
					                                            + KEY_READ + " INTEGER DEFAULT 0,"
							                                	+ KEY_ARCHIEVED + " INTEGER DEFAULT 0,"
							                                	+ KEY_CREATED_AT_TEXT + " TEXT,"
							                                	+ KEY_EXPIRY +" TEXT,"
							                                	+ MESSAGE_SUBJECT + " TEXT,"
							                                	+ MESSAGE_BODY +" TEXT,"
							                                	+ MESSAGE_SENT_ON +" INTEGER,"
																+ MESSAGE_SEQ +" INTEGER,"
																+ MESSAGE_ISDRAFT +" BOOLEAN,"
																+ MESSAGE_CHANNEL_ID + " TEXT"																	
													           + ")";

	//Creation Query for Event
	public static final String CREATE_TABLE_EVENT =  	"CREATE TABLE " + TABLE_EVENT + "("
													            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					                                            + EVENTS_BODY + " TEXT,"
					                                            + EVENTS_channel_id + " TEXT,"
																+ KEY_CREATED_AT_MILLISECOND + " INTEGER,"
					                                            + KEY_READ + " INTEGER DEFAULT 0,"
							                                	+ KEY_ARCHIEVED + " INTEGER DEFAULT 0,"
							                                	+ KEY_CREATED_AT_TEXT + " TEXT,"
							                                	+ KEY_EXPIRY +" TEXT,"
							                                	+ EVENTS_FROM_DATE + " TEXT,"
							                                	+ EVENTS_FROM_TIME +" TEXT,"
							                                	+ EVENTS_LOCATION +" TEXT,"
																+ EVENTS_SUBJECT +" TEXT,"
																+ EVENTS_TO_DATE +" TEXT,"
																+ EVENTS_TO_TIME +" TEXT,"
																+ EVENTS_SEQ + " INTEGER"																
													           + ")";
	
	
	
	//Creation Query for Channel
	public static final String CREATE_TABLE_CHANNEL =  	"CREATE TABLE " + TABLE_CHANNEL + "("
													            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					                                            + CHANNEL_NAME + " TEXT,"
																+ CHANNEL_CREATED_BY + " TEXT,"
					                                            + CHANNEL_CREATED_ON +" DATETIME"
													           + ")";
	
	
	
}

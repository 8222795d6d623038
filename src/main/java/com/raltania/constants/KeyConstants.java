/*
 * Gathers key names as public string constants, so that code reading or building keyed data shares
 * one spelling of each key. Most values are plain snake_case names, with the exceptions noted
 * below, and two constants share the value created_at. Message.set does not use these constants;
 * it reads its JSON through literal keys such as messageID and dateCreated.
 */
package com.raltania.constants;

public class KeyConstants {

    public static final String KEY_USER = "user";
    public static final String KEY_NAME = "name";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_MANAGER = "manager";
    public static final String KEY_ROLE_IN_CONVERSATION = "role_in_conversation";
    /**
     * The value is _id, unlike DataBaseConstants.KEY_ID, whose value is id; when both classes are
     * in scope, this name needs its class prefix.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_STREET1 = "street1";
    public static final String KEY_STREET2 = "street2";
    public static final String KEY_CITY = "city";
    public static final String KEY_STATE = "state";
    public static final String KEY_ZIP = "zip";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VALUE = "value";
    public static final String KEY_MBO_CERTIFIED = "mbo_certified";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_IS_MINE = "is_mine";
    public static final String KEY_AUTHOR_ID = "author_id";
    public static final String KEY_IS_READ = "is_read";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_START_DATE = "start_date";
    public static final String KEY_END_DATE = "end_date";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_SKILLS = "skills";
    public static final String KEY_INDUSTRY = "industry";
    public static final String KEY_STATUS = "status";
    /**
     * KEY_CREATED below holds this same created_at string, so either constant looks up the same
     * key.
     */
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED = "updated_at";
    public static final String KEY_COORDINATES = "coordinates";
    public static final String KEY_MEMBERS = "members";
    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_VERIFIED = "verified";
    public static final String KEY_RATE_RANGE = "rate_range";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_FIRST = "first";
    public static final String KEY_MIDDLE = "middle";
    public static final String KEY_LAST = "last";
    public static final String KEY_COMPANY_INFO_VISIBLE = "company_info_visible";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_RESPONDED = "responded";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_CREATED = "created_at";
    public static final String KEY_ASSOCIATE = "associate";
    public static final String KEY_DATA = "data";
    /**
     * The value is the literal $oid, which makes it the only key here that starts with a dollar
     * sign.
     */
    public static final String KEY_DOLLAR_ID = "$oid";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ACCEPTED = "accepted";
    public static final String KEY_FAVORITE = "favorite";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_ROUTES = "routes";
    public static final String KEY_LEGS = "legs";
    public static final String KEY_MIN = "min";
    public static final String KEY_MAX = "max";
    public static final String KEY_LINK = "link";
}

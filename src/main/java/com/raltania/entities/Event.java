/*
 * Holds one event, filled either through its setters or by set from one server JSON object. set
 * takes the event ID as the sequence, converts the UTC timestamps, keeps the creation time both as
 * milliseconds and as text, copies times and location as given, and marks the event unread. It
 * leaves the archive flag, eventId and channelId untouched, so callers set the archive flag
 * themselves.
 */
package com.raltania.entities;

import com.google.gson.JsonObject;
import com.raltania.utils.Utils;
import com.talleno.android.utilities.JsonUtility;

import java.util.Date;

/**
 * Event row mirrored from the event table, and filled from server JSON through set.
 */
public class Event extends BaseEntity {

    int eventId;
    String subject;
    String body;
    String channelId;
    /**
     * Creation time in epoch milliseconds, which Content formats into the sortable stored date.
     */
    long dateCreated;
    long sequence;
    String date;
    Boolean isArchieved;
    Boolean isRead;
    String expiry;
    String fromDate;
    String fromTime;
    String toDate;
    String toTime;
    String location;

    @Override
    public void set(String jsonString) {
        // Throws unless the text is a JSON object. A missing key makes get return null and the
        // call after it throw, leaving the fields before that key already set.
        JsonObject jsonObj = JsonUtility.parseToJsonObject(jsonString);
        // The server's eventID goes into sequence, as a message's messageID does.
        sequence = jsonObj.get("eventID").getAsLong();
        body = jsonObj.get("body").getAsString();
        subject = jsonObj.get("subject").getAsString();
        Date created = Utils.convertToUTCDate(jsonObj.get("dateCreated").getAsString());
        dateCreated = Utils.getDateInMilisecond(created);
        // This is Date.toString text in the default zone, not the stored format used for expiry
        // and the period dates below.
        date = created.toString();
        // Example: 00:00:00Z on some day is stored as 01:00:00 that day on a device one hour east
        // of UTC. Text outside the UTC pattern throws IllegalArgumentException.
        expiry = Utils.getDateForDB(Utils.convertToUTCDate(jsonObj.get("expiry").getAsString()));
        fromDate = Utils.getDateForDB(Utils.convertToUTCDate(jsonObj.get("fromDate").getAsString()));
        toDate = Utils.getDateForDB(Utils.convertToUTCDate(jsonObj.get("toDate").getAsString()));
        // Times are copied as the server's text, without parsing.
        fromTime = jsonObj.get("fromTime").getAsString();
        toTime = jsonObj.get("toTime").getAsString();
        location = jsonObj.get("location").getAsString();
        // Every event parsed here starts unread, including pushed updates that UpdateDBService
        // handles.
        isRead = false;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getIsArchieved() {
        return isArchieved;
    }

    public void setIsArchieved(Boolean isArchieved) {
        this.isArchieved = isArchieved;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

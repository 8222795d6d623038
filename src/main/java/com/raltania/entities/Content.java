/*
 * Flattens a Message or an Event into one serializable row type that ContentFragment lists and
 * ContentDetailView receives as an intent extra. Each constructor copies its source's fields once,
 * and only the read flag can change afterwards. Creation times become stored date text through
 * Utils.getDateForDB, so the list can sort rows of both kinds together by that text.
 */
package com.raltania.entities;

import com.raltania.utils.Utils;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the content list: a message (type "M") or an event (type "E"). Its date is the
 * stored form of the creation time, so dates sort as text.
 */
public class Content implements Serializable {

    String type;
    long sequence;
    String subject;
    String message;
    String date;
    Boolean isRead;
    String eventFromDate;
    String eventToDate;
    String eventFromTime;
    String eventToTime;
    String location;

    /**
     * Message rows leave the event period and location null, and the detail view hides those
     * fields for them.
     */
    public Content(Message message) {
        type = "M";
        sequence = message.getSequenceNumber();
        subject = message.getMsgSubject();
        this.message = message.getMsgBody();
        // sentOn is taken as epoch milliseconds and formatted in the device's time zone.
        date = Utils.getDateForDB(new Date(message.getSentOn()));
        isRead = message.getIsRead();
    }

    public Content(Event event) {
        type = "E";
        sequence = event.getSequence();
        subject = event.getSubject();
        message = event.getBody();
        // This is the same conversion as for messages, so rows of both kinds sort together by
        // date.
        date = Utils.getDateForDB(new Date(event.getDateCreated()));
        isRead = event.getIsRead();
        eventFromDate = event.getFromDate();
        eventToDate = event.getToDate();
        eventFromTime = event.getFromTime();
        eventToTime = event.getToTime();
        location = event.getLocation();
    }

    public String getType() {
        return type;
    }

    public long getSequence() {
        return sequence;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getEventFromDate() {
        return eventFromDate;
    }

    public String getEventToDate() {
        return eventToDate;
    }

    public String getEventFromTime() {
        return eventFromTime;
    }

    public String getEventToTime() {
        return eventToTime;
    }

    public String getLocation() {
        return location;
    }
}

/*
 * Carries one message's fields, filled either by the constructor and setters or by set, which
 * parses a JSON string. set derives sentOn, date and expiry from the parsed dateCreated and expiry
 * values through Utils, and marks the message unread and not a draft. The Boolean flags are boxed
 * and start null, so callers reading them must allow for null until something assigns them.
 */
package com.raltania.entities;

import com.google.gson.JsonObject;
import com.raltania.utils.Utils;
import com.talleno.android.utilities.JsonUtility;

import java.util.Date;

public class Message extends BaseEntity {

    int messageId;
    String msgBody;
    String msgSubject;
    String msgChannelId;
    long sentOn;
    long sequenceNumber;
    Boolean isDraft;
    String date;
    Boolean isArchieved;
    Boolean isRead;
    String expiry;

    public Message() {

    }

    /**
     * messageId is not set here and stays 0.
     */
    public Message(String msgSubject, String msgBody, String msgChannelId,
                   long sentOn, long sequenceNumber, Boolean isDraft, String date,
                   Boolean isArchieved, Boolean isRead, String expiry) {

        this.msgBody = msgBody;
        this.msgSubject = msgSubject;
        this.msgChannelId = msgChannelId;
        this.sentOn = sentOn;
        this.sequenceNumber = sequenceNumber;
        this.isDraft = isDraft;
        this.date = date;
        this.isArchieved = isArchieved;
        this.isRead = isRead;
        this.expiry = expiry;
    }

    @Override
    public void set(String jsonString) {
        JsonObject jsonObj = JsonUtility.parseToJsonObject(jsonString).getAsJsonObject();
        // The JSON messageID feeds sequenceNumber, not messageId. If a member is missing from the
        // object, get returns null and the chained call throws.
        this.sequenceNumber = jsonObj.get("messageID").getAsInt();
        msgBody = jsonObj.get("body").getAsString();
        msgSubject = jsonObj.get("subject").getAsString();
        // dateCreated is parsed once and reused, so sentOn and date both come from the same Date
        // value.
        Date dateCreated = Utils.convertToUTCDate(jsonObj.get("dateCreated").getAsString());
        sentOn = Utils.getDateInMilisecond(dateCreated);
        // date uses Date.toString, which formats in the JVM default time zone, while expiry goes
        // through Utils.getDateForDB.
        date = dateCreated.toString();
        expiry = Utils.getDateForDB(Utils.convertToUTCDate(jsonObj.get("expiry").getAsString()));
        // set leaves isArchieved, msgChannelId and messageId untouched, so on a new Message they
        // remain null, null and 0.
        isRead = false;
        isDraft = false;
    }

    public int getMessageId() {
        return messageId;
    }

    /**
     * messageId is assigned only by this setter; set does not touch it either.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentOn() {
        return sentOn;
    }

    public void setSentOn(long sentOn) {
        this.sentOn = sentOn;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Boolean getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(Boolean isDraft) {
        this.isDraft = isDraft;
    }

    public String getMsgSubject() {
        return msgSubject;
    }

    public void setMsgSubject(String msgSubject) {
        this.msgSubject = msgSubject;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsgChannelId() {
        return msgChannelId;
    }

    public void setMsgChannelId(String msgChannelId) {
        this.msgChannelId = msgChannelId;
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

}

/*
 * Handles one intent per call on the IntentService worker thread. It parses the updateDBJson extra
 * into a Message or an Event with set and passes it to the database helper's matching update
 * method. Any "update" value other than the message table's, including a missing one, is treated
 * as an event.
 */
package com.raltania.services.BackgroundService;

import android.app.IntentService;
import android.content.Intent;

import com.raltania.entities.Event;
import com.raltania.entities.Message;
import com.raltania.helpers.DatabaseHelper;

import constants.AppConstants;

/**
 * Writes a pushed message or event update ("updateDBJson") over the stored row with its sequence.
 */
public class UpdateDBService extends IntentService {

    public UpdateDBService() {
        super("UpdateDBService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String json = intent.getStringExtra("updateDBJson");
        if (AppConstants.DatabaseUpdateTable.TABLE_MESSAGE.getValue().equals(intent.getStringExtra("update"))) {
            Message message = new Message();
            message.set(json);
            DatabaseHelper.getInstance(this).updateMessage(message);
        } else {
            Event event = new Event();
            event.set(json);
            DatabaseHelper.getInstance(this).updateEvent(event);
        }
    }
}

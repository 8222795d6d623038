/*
 * Fills a RecyclerView with messages and events read from the local database, merged into Content
 * rows and ordered by their stored date text, and keeps them current by fetching newer items from
 * the service. The static currentType and the toolbar spinner position together decide which rows
 * reloadData shows and in which order. Two kinds of FetchTask, one for messages and one for
 * events, each start from the last stored sequence, download a JSON array, parse it fully, store
 * it, schedule an alarm per event and reload the list. The two running flags keep at most one
 * fetch of each kind going per fragment, and the progress bar hides only when both are done.
 */
package com.raltania.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltania.activities.MainController;
import com.raltania.adapters.MainContentListAdapter;
import com.raltania.constants.EnvironmentConstants;
import com.raltania.entities.Content;
import com.raltania.entities.Event;
import com.raltania.entities.Message;
import com.raltania.helpers.DatabaseHelper;
import com.raltania.mwa.R;
import com.raltania.utils.Utils;

import constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content list of the main screen: stored messages and events, and the fetches of new ones.
 */
public class ContentFragment extends Fragment {

    /** The list the tabs chose. */
    public static AppConstants.ContentTypes currentType = AppConstants.ContentTypes.ALL_DATA;

    /**
     * Created in onCreateView; every show method writes into it, so the view must exist before any
     * list is shown.
     */
    private MainContentListAdapter adapter;
    /**
     * Set when a message fetch starts and cleared in that task's onPostExecute;
     * isEventAsyncRunning does the same for events.
     */
    private boolean isMessageAsyncRunning;
    private boolean isEventAsyncRunning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_content, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainContentListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // A new main screen opens on the All tab.
        currentType = AppConstants.ContentTypes.ALL_DATA;
        // The stored rows show at once, before either fetch answers, and each finished fetch
        // reloads them again.
        reloadData();
        getChannelMessageIfAsyncIsFree();
        getChannelEventIfAsyncIsFree();
        return recyclerView;
    }

    private DatabaseHelper getDatabase() {
        return DatabaseHelper.getInstance(getActivity());
    }

    private MainController getController() {
        return (MainController) getActivity();
    }

    /**
     * The spinner position matches AppConstants.Filter by value, so position 1 means OLDEST_FIRST.
     */
    public int getSelectedPosition() {
        return getController().getSpinner().getSelectedItemPosition();
    }

    public void setSelectedOrder(int position) {
        getController().getSpinner().setSelection(position);
    }

    /** The unsorted rows of one list: archived ones for ARCHIVED, else unarchived ones. */
    private ArrayList<Content> getData(AppConstants.ContentTypes type) {
        // Example: ARCHIVED reads archived messages and events, while ALL_DATA, MESSAGE and EVENTS
        // read unarchived ones, with MESSAGE skipping events and EVENTS skipping messages.
        boolean isArchieved = type == AppConstants.ContentTypes.ARCHIVED;
        ArrayList<Content> list = new ArrayList<>();
        if (type != AppConstants.ContentTypes.EVENTS) {
            addMessages(list, getDatabase().getAllMessages(isArchieved));
        }
        if (type != AppConstants.ContentTypes.MESSAGE) {
            addEvents(list, getDatabase().getAllEvents(isArchieved));
        }
        return list;
    }

    private void addMessages(ArrayList<Content> list, List<Message> messages) {
        for (Message message : messages) {
            list.add(new Content(message));
        }
    }

    private void addEvents(ArrayList<Content> list, List<Event> events) {
        for (Event event : events) {
            list.add(new Content(event));
        }
    }

    /** Shows the rows newest first, or oldest first. */
    private void showData(ArrayList<Content> list, boolean isOldestFirst) {
        // A descending compare of the date text gives newest first, because the stored format is
        // fixed width from year down to second; "... 10:05:00" sorts before "... 09:59:00". The
        // sort is stable, so rows with equal dates keep their added order, messages before events.
        Collections.sort(list, (first, second) -> second.getDate().compareTo(first.getDate()));
        if (isOldestFirst) {
            // Reversing the newest-first list gives oldest first, and rows with equal dates swap
            // too, so events then precede messages.
            Collections.reverse(list);
        }
        setItems(list);
    }

    private void setItems(ArrayList<Content> list) {
        // The adapter's list is replaced, not copied into, so the caller's list becomes the one
        // shown.
        adapter.itemsList = list;
        adapter.notifyDataSetChanged();
    }

    private void showData(AppConstants.ContentTypes type) {
        // The order comes from the spinner's current position, not from any filter argument.
        showData(getData(type), getSelectedPosition() == AppConstants.Filter.OLDEST_FIRST.getValue());
    }

    /**
     * The flag only picks ARCHIVED or ALL_DATA for this load; currentType is left unchanged.
     */
    public void loadAllData(boolean isArchieved) {
        showData(isArchieved ? AppConstants.ContentTypes.ARCHIVED : AppConstants.ContentTypes.ALL_DATA);
    }

    public void loadMessageList() {
        showData(AppConstants.ContentTypes.MESSAGE);
    }

    public void loadEventList() {
        showData(AppConstants.ContentTypes.EVENTS);
    }

    public void reloadData() {
        // Shows whatever type currentType holds, so a caller switching tabs has to set currentType
        // first for this to follow.
        showData(currentType);
    }

    public void loadSearchData(String query) {
        // Search covers unarchived messages and events only, whatever the tab, and always shows
        // newest first.
        ArrayList<Content> list = new ArrayList<>();
        addMessages(list, getDatabase().getSearchedMessage(query, false));
        addEvents(list, getDatabase().getSearchedEvents(query, false));
        showData(list, false);
    }

    /**
     * Lists the current tab's rows in the given order; upcoming events come in their start order and
     * ARCHIVED lists the archived messages and events.
     */
    public void sortDisplayData(AppConstants.Filter filter, boolean isArchieved) {
        // These rows keep the database's order with no date sort, no messages are included and
        // currentType is ignored.
        if (filter == AppConstants.Filter.UPCOMING_EVENT) {
            ArrayList<Content> list = new ArrayList<>();
            addEvents(list, getDatabase().getUpcomingEvents(isArchieved));
            setItems(list);
        } else {
            // ARCHIVED overrides the tab; RECENT_FIRST and OLDEST_FIRST keep the tab's type and
            // differ only in order.
            AppConstants.ContentTypes type = filter == AppConstants.Filter.ARCHIVED ? AppConstants.ContentTypes.ARCHIVED : currentType;
            showData(getData(type), filter == AppConstants.Filter.OLDEST_FIRST);
        }
    }

    public void getChannelMessageIfAsyncIsFree() {
        if (!isMessageAsyncRunning) {
            isMessageAsyncRunning = true;
            // The last stored sequence is the starting point, and a null one is sent as 0 by the
            // task.
            new FetchTask(false).execute(getDatabase().getLastMessage());
        }
    }

    public void getChannelEventIfAsyncIsFree() {
        if (!isEventAsyncRunning) {
            isEventAsyncRunning = true;
            new FetchTask(true).execute(getDatabase().getLastEvent());
        }
    }

    /**
     * Reads the items after the given sequence from the service and stores them; the answer is a
     * JSON array, or null when the service could not be read.
     */
    private class FetchTask extends AsyncTask<String, Void, String> {
        /**
         * Picks the endpoint, the running flag to clear and the parse path.
         */
        private final boolean isEvent;

        FetchTask(boolean isEvent) {
            this.isEvent = isEvent;
        }

        @Override
        protected void onPreExecute() {
            // Each task shows the bar; with both running, it is hidden only after the second
            // finishes.
            getController().showProgressBar();
        }

        @Override
        protected String doInBackground(String... lastSequence) {
            // Example: with no stored item the request asks for everything after sequence 0.
            String sequence = lastSequence[0] == null ? "0" : lastSequence[0];
            try {
                // Any failure from here on returns null: a bad URL, a connection or read error, or
                // an HTTP error status, for which getInputStream throws.
                URL url = new URL(EnvironmentConstants.SERVICE_BASE_URL + (isEvent ? "/events" : "/messages") + "?sequence=" + sequence);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream input = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                    // stream.
                    for (int read; (read = input.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    return body.toString("UTF-8");
                } finally {
                    // Runs after the stream has closed, on success and failure alike.
                    connection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The flag clears before the controller check, so a later fetch can start even when
            // this result is dropped.
            if (isEvent) {
                isEventAsyncRunning = false;
            } else {
                isMessageAsyncRunning = false;
            }
            MainController controller = getController();
            // A detached fragment has no activity, and the result is then dropped without being
            // stored.
            if (controller == null) {
                return;
            }
            // This check runs after this task's flag is cleared, so the bar hides only when
            // neither kind is still running.
            if (!isMessageAsyncRunning && !isEventAsyncRunning) {
                controller.hideProgressBar();
            }
            try {
                // A null result takes the same toast path as a parse or storage error.
                if (result == null) {
                    throw new IllegalStateException("The service could not be read");
                }
                store(result);
            } catch (RuntimeException e) {
                controller.ToastNotify("Could not get new " + (isEvent ? "events" : "messages"));
                return;
            }
            // Reloads currentType in the spinner's order so the new rows appear.
            reloadData();
        }

        private void store(String result) {
            ArrayList<Message> messages = new ArrayList<>();
            ArrayList<Event> events = new ArrayList<>();
            // Start times in epoch milliseconds, kept at the same index as their event, for the
            // alarms.
            ArrayList<Long> eventStarts = new ArrayList<>();
            // Everything is parsed before anything is stored, so a bad answer stores nothing.
            for (JsonElement item : JsonParser.parseString(result).getAsJsonArray()) {
                if (isEvent) {
                    Event event = new Event();
                    event.set(item.toString());
                    // set leaves the archive flag null, so new rows are marked unarchived here.
                    event.setIsArchieved(false);
                    events.add(event);
                    // The alarm needs the start time in milliseconds, so fromDate is parsed again
                    // from the raw JSON; set keeps it only as local text.
                    eventStarts.add(Utils.getDateInMilisecond(Utils.convertToUTCDate(
                            item.getAsJsonObject().get("fromDate").getAsString())));
                } else {
                    Message message = new Message();
                    message.set(item.toString());
                    message.setIsArchieved(false);
                    messages.add(message);
                }
            }
            for (Message message : messages) {
                getDatabase().createMessage(message);
            }
            for (int i = 0; i < events.size(); i++) {
                getDatabase().createEvent(events.get(i));
                // Each stored event gets one alarm at its start, with its subject as the text.
                getController().setupAlarm(events.get(i).getSubject(), eventStarts.get(i));
            }
        }
    }
}

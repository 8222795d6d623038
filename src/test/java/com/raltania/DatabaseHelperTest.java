/*
 * Tests DatabaseHelper queries directly, with no screen. It covers dropping expired rows, keeping
 * archived ones on their own list, the window of upcoming events, case-insensitive search over
 * text and location, read marks and the highest stored sequence. Rows go in through AppTest's
 * store helpers, and subjects() reduces results to lists of subjects for comparison.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltania.entities.Event;
import com.raltania.entities.Message;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHelperTest extends AppTest {

    /**
     * An expiry far enough ahead that rows using it stay listed.
     */
    private static final String LATER = "2099-01-01 00:00:00";

    /**
     * Formats now plus the given hours in the same shape as the expiry strings, in the default
     * locale and time zone; for example, -1 gives a moment an hour ago.
     */
    private static String hoursFromNow(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600 * 1000L));
    }

    /**
     * Each row must be a Message or an Event; anything else is cast to Event and throws.
     */
    private static List<String> subjects(List<?> rows) {
        List<String> subjects = new ArrayList<>();
        for (Object row : rows) {
            subjects.add(row instanceof Message ? ((Message) row).getMsgSubject() : ((Event) row).getSubject());
        }
        return subjects;
    }

    @Test
    public void listsLeaveOutExpiredAndKeepArchivedApart() {
        storeMessage(1, "Current", "a", 1000, LATER, false);
        storeMessage(2, "Expired", "b", 2000, hoursFromNow(-1), false);
        storeMessage(3, "Newest", "c", 3000, LATER, false);
        // Archiving moves Current from the unarchived list to the archived one; Expired shows on
        // neither.
        db.setArchieved("message", 1, true);
        assertEquals(List.of("Newest"), subjects(db.getAllMessages(false)));
        assertEquals(List.of("Current"), subjects(db.getAllMessages(true)));

        storeEvent(1, "Later event", 1000, "2098-09-01 10:00:00", LATER);
        storeEvent(2, "Sooner event", 2000, "2098-01-01 10:00:00", LATER);
        // Just ended expired two hours ago and Long over expired 48 hours ago, so only the first
        // falls inside the one-day window the next comment describes.
        storeEvent(3, "Just ended", 3000, "2026-01-01 10:00:00", hoursFromNow(-2));
        storeEvent(4, "Long over", 4000, "2020-01-01 10:00:00", hoursFromNow(-48));
        // Both expired events are left out of the plain event list.
        assertEquals(List.of("Sooner event", "Later event"), subjects(db.getAllEvents(false)));
        // Upcoming events keep those that ended within the last day, in start order.
        assertEquals(List.of("Just ended", "Sooner event", "Later event"), subjects(db.getUpcomingEvents(false)));
    }

    @Test
    @Config(qualifiers = "ar")
    public void listsKeepUnexpiredRowsWhereTheLocaleWritesOtherDigits() {
        storeMessage(1, "Current", "a", 1000, LATER, false);
        storeEvent(1, "Fair", 1000, "2098-01-01 10:00:00", LATER);
        assertEquals(List.of("Current"), subjects(db.getAllMessages(false)));
        assertEquals(List.of("Fair"), subjects(db.getAllEvents(false)));
        assertEquals(List.of("Fair"), subjects(db.getUpcomingEvents(false)));
    }

    @Test
    public void searchMatchesTextAndLocationOfUnarchivedRows() {
        storeMessage(1, "Bus times", "Route 5 changes", 1000, LATER, false);
        storeMessage(2, "Lunch", "Menu of the week", 2000, LATER, false);
        storeMessage(3, "Old route", "route 9", 3000, LATER, true);
        storeEvent(1, "Fair", 1000, "2098-01-01 10:00:00", LATER);
        // Search ignores case: "ROUTE" matches "Route 5 changes". Archived "Old route" is found
        // only when archived rows are asked for.
        assertEquals(List.of("Bus times"), subjects(db.getSearchedMessage("ROUTE", false)));
        assertEquals(List.of("Old route"), subjects(db.getSearchedMessage("route", true)));
        // "hall" matches through the location set by storeEvent; no event text contains "route".
        assertEquals(List.of("Fair"), subjects(db.getSearchedEvents("hall", false)));
        assertTrue(db.getSearchedEvents("route", false).isEmpty());
    }

    @Test
    public void readMarksAndHighestSequence() {
        // With nothing stored, the highest message sequence is null.
        assertNull(db.getLastMessage());
        storeMessage(9, "Nine", "a", 1000, LATER, false);
        storeMessage(10, "Ten", "b", 2000, LATER, false);
        storeEvent(4, "Four", 1000, "2098-01-01 10:00:00", LATER);
        // Getting "10" rather than "9" shows the highest sequence is taken by number, not by text
        // order.
        assertEquals("10", db.getLastMessage());
        assertEquals("4", db.getLastEvent());
        db.markRead("message", 9);
        db.markRead("event", 4);
        List<Message> messages = db.getAllMessages(false);
        // Messages come newest created first: Ten, created at 2000, is at index 0 and unread;
        // Nine, at index 1, was marked read.
        assertFalse(messages.get(0).getIsRead());
        assertTrue(messages.get(1).getIsRead());
        assertTrue(db.getAllEvents(false).get(0).getIsRead());
    }
}

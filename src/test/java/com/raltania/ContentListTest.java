/*
 * Stores three messages, one of them archived, and two events with created times 1000 to 5000 that
 * alternate between kinds. It then checks how the main list orders and filters them across tabs,
 * spinner choices and search. The default order is newest created first: Open day 4000, Timetable
 * 3000, Camp 2000, Welcome 1000. Old, created at 5000, is archived and never appears there.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;

import com.raltania.activities.MainController;
import com.raltania.mwa.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class ContentListTest extends AppTest {

    private MainController main;

    @Before
    public void storeAndStart() {
        // All five rows expire in 2099, so expiry filtering removes none of them.
        storeMessage(1, "Welcome", "Hello all", 1000, "2099-01-01 00:00:00", false);
        storeMessage(2, "Timetable", "New hall", 3000, "2099-01-01 00:00:00", false);
        storeMessage(3, "Old", "Archived news", 5000, "2099-01-01 00:00:00", true);
        storeEvent(1, "Camp", 2000, "2098-07-10 08:00:00", "2099-01-01 00:00:00");
        storeEvent(2, "Open day", 4000, "2098-06-01 09:00:00", "2099-01-01 00:00:00");
        main = startMain();
    }

    @Test
    public void tabsListTheirKindOnly() {
        main.findViewById(R.id.main_button_message).performClick();
        idle();
        // Messages only, newest created first: Timetable 3000 before Welcome 1000.
        assertEquals(Arrays.asList("M:Timetable", "M:Welcome"), listed(main));
        main.findViewById(R.id.main_button_event).performClick();
        idle();
        // The Events tab switches to the upcoming order: by start date.
        assertEquals(Arrays.asList("E:Open day", "E:Camp"), listed(main));
        // Choosing the Events tab also moves the spinner to position 2.
        assertEquals(2, main.getSpinner().getSelectedItemPosition());
    }

    @Test
    public void spinnerOrdersTheList() {
        assertEquals(Arrays.asList("E:Open day", "M:Timetable", "E:Camp", "M:Welcome"), listed(main));
        // Position 1 reverses the default order to oldest created first.
        main.getSpinner().setSelection(1);
        idle();
        assertEquals(Arrays.asList("M:Welcome", "E:Camp", "M:Timetable", "E:Open day"), listed(main));
        // Measuring and laying out the spinner again leaves the chosen order.
        main.getSpinner().requestLayout();
        idle();
        assertEquals(Arrays.asList("M:Welcome", "E:Camp", "M:Timetable", "E:Open day"), listed(main));
        // Position 3 lists only archived rows.
        main.getSpinner().setSelection(3);
        idle();
        assertEquals(Arrays.asList("M:Old"), listed(main));
    }

    @Test
    public void searchListsMatchesAndCollapseListsAll() {
        // The action view is expanded before the query is set; passing true submits the query.
        main.getSearchItem().expandActionView();
        main.getSearchView().setQuery("hall", true);
        idle();
        // "hall" is in a message body and an event location.
        assertEquals(Arrays.asList("E:Open day", "M:Timetable", "E:Camp"), listed(main));
        main.getSearchView().setQuery("Welcome", true);
        idle();
        assertEquals(Arrays.asList("M:Welcome"), listed(main));
        main.getSearchItem().collapseActionView();
        idle();
        // Collapsing search brings back all four unarchived rows.
        assertEquals(4, listed(main).size());
    }
}

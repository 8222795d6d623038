/*
 * Checks that the main screen's first layout shows a stored message and event, reading the subject
 * TextView of each laid-out row rather than the adapter. Welcome, created at 2000, comes before
 * Open day, created at 1000.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raltania.activities.MainController;
import com.raltania.mwa.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenListsStoredMessageAndEvent() {
        storeMessage(1, "Welcome", "Hello all", 2000, "2099-01-01 00:00:00", false);
        storeEvent(1, "Open day", 1000, "2098-06-01 09:00:00", "2099-01-01 00:00:00");
        MainController main = startMain();
        List<String> shown = new ArrayList<>();
        RecyclerView rows = rows(main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtSubject)).getText().toString());
        }
        assertEquals(Arrays.asList("Welcome", "Open day"), shown);
    }
}

/*
 * Follows one message from the main list to its detail screen and back. Tapping the row marks it
 * read and starts ContentDetailActivity for a result. The test builds that activity from the
 * captured intent, checks its text, presses delete, then hands the cancelled result back to the
 * main screen. The message ends up archived and off the list.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raltania.activities.ContentDetailActivity;
import com.raltania.activities.MainController;
import com.raltania.mwa.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class DetailTest extends AppTest {

    @Test
    public void tapShowsItemMarksItReadAndDeleteArchivesIt() {
        storeMessage(1, "Welcome", "Hello all", 1000, "2099-01-01 00:00:00", false);
        storeEvent(1, "Open day", 2000, "2098-06-01 09:00:00", "2099-01-01 00:00:00");
        MainController main = startMain();
        // Child 1 is Welcome, because Open day was created later (2000 against 1000) and is listed
        // first.
        rows(main).getChildAt(1).performClick();
        assertTrue(db.getAllMessages(false).get(0).getIsRead());

        Intent shown = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContentDetailActivity.class.getName(), shown.getComponent().getClassName());
        ContentDetailActivity detail = Robolectric.buildActivity(ContentDetailActivity.class, shown).setup().get();
        assertEquals("Welcome", ((TextView) detail.findViewById(R.id.txtSubject)).getText().toString());
        assertEquals("Hello all", ((TextView) detail.findViewById(R.id.message_history_item)).getText().toString());

        detail.findViewById(R.id.btnDelete).performClick();
        assertTrue(detail.isFinishing());
        // Robolectric does not pass results between activities itself; receiveResult delivers
        // RESULT_CANCELED to the main screen, which still refreshes its list.
        shadowOf(main).receiveResult(shown, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("E:Open day"), listed(main));
        assertTrue(db.getAllMessages(true).get(0).getIsArchieved());
    }
}

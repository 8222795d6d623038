/*
 * Starts a local HTTP server as a separate java process that serves stubs/service-data.json, and
 * routes the app's HTTP to it. The first test checks that opening the main screen stores and lists
 * fetched items and schedules a reminder alarm, and that a later fetch adds no duplicates. The
 * second test starts no server, so AppTest's unanswered port makes the fetch fail.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.raltania.activities.MainController;
import com.raltania.mwa.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

/** Fetches from the service stand-in in stubs/, started as its own process. */
public class FetchTest extends AppTest {

    /**
     * The server's process, kept so stopService can end it after each test; it is null in tests
     * that start none.
     */
    private Process service;

    private void startService() throws Exception {
        int port = freePort();
        // Runs this JDK's java launcher in source-file mode. The relative stubs/ paths resolve
        // against the working directory, so the tests must run from the project root. Merging
        // stderr into stdout means the one read below sees whichever output comes first.
        service = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/ServiceStub.java", String.valueOf(port), "stubs/service-data.json").redirectErrorStream(true).start();
        // It prints a line once it listens.
        new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
        pointServiceAt(port);
    }

    @After
    public void stopService() {
        // The unreachable-service test never starts a process.
        if (service != null) {
            service.destroy();
        }
    }

    private static boolean fetching(MainController main) {
        // A visible progressBarList is taken to mean a fetch is still running; waitFor polls until
        // it is hidden.
        return main.findViewById(R.id.progressBarList).getVisibility() == View.VISIBLE;
    }

    @Test
    public void openingStoresAndListsNewItemsAndAsksOnlyForLaterOnes() throws Exception {
        startService();
        MainController main = startMain();
        waitFor(() -> !fetching(main));
        // Message 2 has expired.
        assertEquals(Arrays.asList("M:Timetable change", "E:Camp", "E:Open day", "M:Welcome"), listed(main));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The next scheduled alarm carries the event's subject in the "alarm_message" extra.
        assertEquals("Camp", shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm_message"));
        // A day before 2098-07-10T08:00:00Z.
        assertEquals(4055817600000L - 24 * 3600 * 1000, alarm.getTriggerAtMs());

        // Opening the Messages tab fetches again; afterwards the highest stored sequence is 3 and
        // there are still two unexpired messages, so nothing was stored twice.
        main.findViewById(R.id.main_button_message).performClick();
        waitFor(() -> !fetching(main));
        assertEquals("3", db.getLastMessage());
        assertEquals(2, db.getAllMessages(false).size());
    }

    @Test
    public void unreachableServiceToastsAndStoresNothing() throws Exception {
        MainController main = startMain();
        waitFor(() -> !fetching(main));
        // A failed fetch shows this toast and stores nothing, so both highest sequences stay null.
        assertEquals("Could not get new events", ShadowToast.getTextOfLatestToast());
        assertNull(db.getLastMessage());
        assertNull(db.getLastEvent());
    }
}

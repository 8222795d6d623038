/*
 * Gives each Robolectric test a fresh DatabaseHelper and routes the app's HTTP through a loopback
 * proxy port. It also provides helpers that start MainController, drain the main looper, poll for
 * conditions, read the main list and insert rows. Subclasses store rows before calling startMain
 * so that the screen's first load sees them. FetchTest re-points the proxy at its own server;
 * every other test keeps the port chosen here.
 */
package com.raltania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.raltania.activities.MainController;
import com.raltania.adapters.MainContentListAdapter;
import com.raltania.entities.Content;
import com.raltania.entities.Event;
import com.raltania.entities.Message;
import com.raltania.helpers.DatabaseHelper;
import com.raltania.mwa.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: a fresh store for each test, the service pointed at a closed loopback
 * port unless a test starts the stand-in, and ways to start and read the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The helper this test writes to and reads from, rebuilt by freshStore before each test.
     */
    protected DatabaseHelper db;

    @Before
    public void freshStore() throws Exception {
        // Nulling the static mInstance field before getInstance keeps the helper used below from
        // being one left in that field by an earlier test.
        Field instance = DatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // System properties outlive a test within one JVM, so the proxy is reset here each time
        // and a port set by an earlier FetchTest does not carry over.
        pointServiceAt(freePort());
    }

    /**
     * Binding port 0 lets the system pick an unused port. Try-with-resources closes the socket
     * before returning, so the port is released for a server to take, or left with no listener.
     */
    protected static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    protected static void pointServiceAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work and callbacks finish
     * before the next assertion.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 1000 times at 10 ms apart, about ten seconds, and drains the main looper each
     * round so results posted back from other threads arrive. The final assert fails the test if
     * the condition never held.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static MainController startMain() {
        // setup() takes the activity through create, start and resume; idle then runs the work
        // those steps posted, such as the first list load.
        MainController main = Robolectric.buildActivity(MainController.class).setup().get();
        idle();
        return main;
    }

    /** The content list of the main screen. */
    protected static RecyclerView rows(MainController main) {
        return (RecyclerView) main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** The subjects of the list's rows, in order, as "M:" or "E:" and the subject. */
    protected static List<String> listed(MainController main) {
        List<String> rows = new ArrayList<>();
        // Reads the adapter's item list rather than the row views, so rows not yet laid out are
        // still counted.
        for (Content content : ((MainContentListAdapter) rows(main).getAdapter()).getItemsList()) {
            rows.add(content.getType() + ":" + content.getSubject());
        }
        return rows;
    }

    protected void storeMessage(long sequence, String subject, String body, long sentOn, String expiry, boolean archived) {
        // Only subject, body, send time, sequence, archived flag and expiry vary between calls;
        // the other constructor arguments are fixed.
        db.createMessage(new Message(subject, body, null, sentOn, sequence, false, null, archived, false, expiry));
    }

    protected void storeEvent(long sequence, String subject, long created, String fromDate, String expiry) {
        // The body is the subject plus " details" and the location is always "Hall", so a search
        // for "hall" matches every event stored here. Each event starts and ends on fromDate.
        Event event = new Event();
        event.setSequence(sequence);
        event.setSubject(subject);
        event.setBody(subject + " details");
        event.setDateCreated(created);
        event.setFromDate(fromDate);
        event.setToDate(fromDate);
        event.setFromTime("10:00");
        event.setToTime("12:00");
        event.setLocation("Hall");
        event.setExpiry(expiry);
        event.setIsRead(false);
        event.setIsArchieved(false);
        db.createEvent(event);
    }
}

/*
 * Covers the settings button, which toggles the right-hand drawer and its four-item menu, and the
 * Channel tab, which opens a link through ACTION_VIEW. It also checks the two SettingController
 * switches, which write preferences that the next main screen reads. Preferences go through
 * PreferenceUtility and carry from one activity to the next within a test.
 */
package com.raltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltania.activities.MainController;
import com.raltania.activities.SettingController;
import com.raltania.mwa.R;
import com.talleno.android.utilities.PreferenceUtility;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuSettingsTest extends AppTest {

    @Test
    public void settingButtonOpensDrawerWhoseSettingItemStartsSettings() {
        MainController main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recyclerView_right);
        // The drawer starts closed.
        assertFalse(drawer.isDrawerOpen(menu));
        main.findViewById(R.id.btnSetting).performClick();
        // Opening animates, so the drawer only reports open once settle has finished the
        // animation.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Setting", "Share", "Donation", "About"), titles);
        // A second press closes the drawer again.
        main.findViewById(R.id.btnSetting).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(menu));
        // The first menu item, Setting, starts SettingController for a result; its row is still
        // attached after the drawer closes.
        menu.getChildAt(0).performClick();
        assertEquals(SettingController.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void channelTabOpensTheChannelLink() {
        MainController main = startMain();
        // The button with id main_button_archieved is labelled Channel.
        Button channel = (Button) main.findViewById(R.id.main_button_archieved);
        assertEquals("Channel", channel.getText().toString());
        channel.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://video.example/channel/demo-channel", link.getDataString());
    }

    @Test
    public void switchesFlipTheirSettingAndTheListFollowsDetailedView() {
        storeMessage(1, "Welcome", "Hello all", 1000, "2099-01-01 00:00:00", false);
        // With the default detailed view, a row shows up to 10 lines of message text.
        assertEquals(10, firstRowMessage(startMain()).getMaxLines());

        SettingController settings = Robolectric.buildActivity(SettingController.class).setup().get();
        View notification = settings.findViewById(R.id.switchNotification);
        View detailed = settings.findViewById(R.id.switchDetailedView);
        // Both switches start selected, matching preferences that default to true.
        assertTrue(notification.isSelected());
        notification.performClick();
        assertFalse(notification.isSelected());
        // Reading with a default of true shows that false was actually stored.
        assertFalse(PreferenceUtility.getBoolean(settings, "isNotification", true));
        detailed.performClick();
        assertFalse(detailed.isSelected());
        assertFalse(PreferenceUtility.getBoolean(settings, "isDetailedView", true));
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());

        // With detailed view off, a newly started main screen caps the row at 3 lines.
        assertEquals(3, firstRowMessage(startMain()).getMaxLines());
        // The switch still writes its preference after its activity has finished; reading with a
        // default of false shows that true was stored.
        notification.performClick();
        assertTrue(PreferenceUtility.getBoolean(settings, "isNotification", false));
    }

    /** Ends the drawer's animation, as drawing frames would. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock by a second lets the drawer's scroller finish. With no frames drawn,
        // computeScroll then applies its final position, and idle runs the resulting callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    private static TextView firstRowMessage(MainController main) {
        return (TextView) rows(main).getChildAt(0).findViewById(R.id.message_history_item);
    }
}

/*
 * Drives AppRater through repeated MainController launches under Robolectric, finding the prompt
 * as the fragment tagged "dialog", and moves stored timestamps back to stand for days passing. One
 * test checks the launch count and day thresholds and that no thanks ends all prompting. The other
 * checks that later hides the prompt until its stored time is moved back one day.
 */
package com.raltania;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DialogFragment;

import com.raltania.activities.MainController;
import com.talleno.android.R;
import com.talleno.android.components.AppRater;
import com.talleno.android.utilities.PreferenceUtility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppRaterTest extends AppTest {

    /**
     * One day in milliseconds; the L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private static DialogFragment launch() {
        MainController main = startMain();
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
    }

    private void moveBack(String key, long days) {
        // Example: moving back 2 days subtracts 172,800,000 ms from the stored time, and a missing
        // key starts from 0.
        PreferenceUtility.setLong(app, key, PreferenceUtility.getLong(app, key, 0) - days * DAY);
    }

    @Test
    public void promptWaitsForLaunchesAndDaysAndNoThanksEndsIt() {
        assertNull(launch());
        assertNull(launch());
        // Three launches, but not yet two days since the first.
        assertNull(launch());
        moveBack(AppRater.PREF_DATE_FIRST_LAUNCHED, 2);
        DialogFragment dialog = launch();
        dialog.getDialog().findViewById(R.id.appirator_no_thanks).performClick();
        assertTrue(PreferenceUtility.getBoolean(app, AppRater.PREF_DONT_SHOW, false));
        assertNull(launch());
    }

    @Test
    public void laterPromptsAgainOnlyAfterTheRemindingDays() {
        // Stored state is set directly, so the very first launch already meets the prompt's
        // thresholds.
        PreferenceUtility.setInteger(app, AppRater.PREF_APP_VERSION_CODE, 1);
        PreferenceUtility.setInteger(app, AppRater.PREF_LAUNCH_COUNT, 5);
        PreferenceUtility.setLong(app, AppRater.PREF_DATE_FIRST_LAUNCHED, System.currentTimeMillis() - 3 * DAY);
        launch().getDialog().findViewById(R.id.appirator_later).performClick();
        assertNull(launch());
        moveBack(AppRater.PREF_DATE_REMINDER_PRESSED, 1);
        assertNotNull(launch());
    }
}

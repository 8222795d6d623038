/*
 * Decides on each call whether to show a rate-the-app dialog. It bases the decision on preference
 * values: the launch count, first-launch time, reminder time, stored version code and two opt-out
 * flags. The count is incremented on every call before any check. In test mode the dialog shows
 * each time and the flags are ignored. Otherwise it shows only after enough launches and enough
 * days since the first launch, and, if a reminder date is stored, enough days since that reminder.
 * The context must be a BaseActionBarActivity, whose fragment manager hosts the dialog.
 */
package com.talleno.android.components;

import android.app.DialogFragment;
import android.content.Context;

import com.talleno.android.R;
import com.talleno.android.activities.base.BaseActionBarActivity;
import com.talleno.android.utilities.PreferenceUtility;

public class AppRater {
    /**
     * Preference keys. The reminder, don't-show and rate-clicked keys are only read in this class.
     */
    public final static String PREF_APP_VERSION_CODE = "versioncode";
    public final static String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
    public final static String PREF_LAUNCH_COUNT = "launch_count";
    public final static String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
    public final static String PREF_DONT_SHOW = "dontshow";
    public final static String PREF_RATE_CLICKED = "rateclicked";

    public static void appLaunched(Context mContext) {
        int launchCount = PreferenceUtility.getInteger(mContext, PREF_LAUNCH_COUNT, 0);
        // Saved before any check, so the count keeps growing even after the user opts out.
        launchCount++;
        PreferenceUtility.setInteger(mContext, PREF_LAUNCH_COUNT, launchCount);
        boolean testMode = mContext.getResources().getBoolean(R.bool.appirator_test_mode);
        boolean isDontShow = PreferenceUtility.getBoolean(mContext, PREF_DONT_SHOW, false);
        boolean isRateClicked = PreferenceUtility.getBoolean(mContext, PREF_RATE_CLICKED, false);
        // The opt-out flags apply only outside test mode.
        if (!testMode) {
            if (isDontShow || isRateClicked) {
                return;
            }
        }
        if (testMode) {
            showRateDialog(mContext);
        }
        else {
            long firstLaunchDate = PreferenceUtility.getLong(mContext, PREF_DATE_FIRST_LAUNCHED, 0);
            long dateReminderPressed = PreferenceUtility.getLong(mContext,
                    PREF_DATE_REMINDER_PRESSED, 0);

            try {
                int appVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                int appVersionCodeInPrefs = PreferenceUtility.getInteger(mContext,
                        PREF_APP_VERSION_CODE, 0);

                // On first run or after a version change, this call treats the launch count as 0,
                // so the launch threshold below fails for this launch. If getPackageInfo throws,
                // the exception is dropped and the incremented count stands.
                if (appVersionCodeInPrefs != appVersionCode) {
                    launchCount = 0;
                }
                PreferenceUtility.setInteger(mContext, PREF_APP_VERSION_CODE, appVersionCode);

            } catch (Exception e) {
            }

            // Zero means no first-launch time is stored yet, so the current time is recorded.
            if (firstLaunchDate == 0) {

                firstLaunchDate = System.currentTimeMillis();
                PreferenceUtility.setLong(mContext, PREF_DATE_FIRST_LAUNCHED, firstLaunchDate);

            }

            if (launchCount >= mContext.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {
                // The cast to long comes before the multiply to avoid int overflow. For example, 3
                // days is 259,200,000 ms, but 25 days is 2,160,000,000 ms, which exceeds the int
                // maximum of 2,147,483,647.
                long millisecondsToWait = ((long) mContext.getResources().getInteger(R.integer.appirator_days_until_prompt))
                        * 24 * 60 * 60 * 1000;
                if (System.currentTimeMillis() >= firstLaunchDate + millisecondsToWait) {

                    // With no reminder stored, the dialog shows as soon as both thresholds are
                    // met.
                    if (dateReminderPressed == 0) {
                        showRateDialog(mContext);

                    } else {
                        // check if time passed since dateReminderPressed is long
                        // enough
                        // to remind user again
                        long remindMillisecondsToWait = ((long) mContext.getResources().getInteger(R.integer.appirator_days_before_reminding))
                                * 24 * 60 * 60 * 1000;
                        if (System.currentTimeMillis() >= (remindMillisecondsToWait + dateReminderPressed)) {

                            showRateDialog(mContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog without a title, using the default theme (0) and the tag "dialog". The cast
     * throws ClassCastException if the context is not a BaseActionBarActivity.
     */
    private static void showRateDialog(Context mContext) {
        AppRaterDialog appRaterDialog = new AppRaterDialog();
        appRaterDialog.setContext(mContext);
        appRaterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        appRaterDialog.show(((BaseActionBarActivity) mContext).getFragmentManager(), "dialog");
    }

}

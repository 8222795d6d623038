package com.raltania.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import constants.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /** The service's dates, in UTC. */
    private static final String UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /** Stored dates, in local time; as text they sort and compare in time order. */
    private static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static Date convertToUTCDate(String utcDate) {
        SimpleDateFormat format = new SimpleDateFormat(UTC_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utcDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a UTC date: " + utcDate, e);
        }
    }

    public static long getDateInMilisecond(Date date) {
        return date.getTime();
    }

    public static String getDateForDB(Date date) {
        return new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Formats a stored date for display: DATE gives the day, DATE_LIST the day and time. Text that
     * is not a stored date is returned as it is.
     */
    public static String getFormattedDateStringForLog(String dbDate, AppConstants.DateFilter filter) {
        String pattern = filter == AppConstants.DateFilter.DATE ? "dd MMM yyyy" : "dd MMM yyyy HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.US)
                    .format(new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).parse(dbDate));
        } catch (ParseException e) {
            return dbDate;
        }
    }
}

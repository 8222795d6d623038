/*
 * Inflates the rate prompt and wires its three buttons; each writes its choice under an AppRater
 * key and then dismisses the dialog. Rate also opens the store page for this package through a
 * market URI. Later stores the current time, from which the reminder delay is counted, and no
 * thanks sets the flag that stops any further prompt.
 */
package com.talleno.android.components;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.android.R;
import com.talleno.android.utilities.PreferenceUtility;

/**
 * The rate prompt that AppRater shows: rate, remind later or no thanks, each kept in preferences.
 */
public class AppRaterDialog extends DialogFragment {

    /**
     * Must be set through setContext before any button is clicked, because the handlers use it and
     * not getActivity.
     */
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appirator_dialog, container, false);
        view.findViewById(R.id.appirator_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceUtility.setBoolean(mContext, AppRater.PREF_RATE_CLICKED, true);
                // Without an app that handles market URIs, startActivity throws
                // ActivityNotFoundException, and the rate flag has already been stored by then.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mContext.getPackageName())));
                dismiss();
            }
        });
        view.findViewById(R.id.appirator_later).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceUtility.setLong(mContext, AppRater.PREF_DATE_REMINDER_PRESSED, System.currentTimeMillis());
                dismiss();
            }
        });
        view.findViewById(R.id.appirator_no_thanks).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceUtility.setBoolean(mContext, AppRater.PREF_DONT_SHOW, true);
                dismiss();
            }
        });
        return view;
    }
}

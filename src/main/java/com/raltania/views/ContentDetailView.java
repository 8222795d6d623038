/*
 * onCreate reads the Content, decides between event and message from its type letter, and fills
 * the header, subject, body and date. Events also get their period and location, while messages
 * have those two rows hidden. setActionListeners wires the back and delete buttons, and delete
 * uses the type and sequence to choose the table and the row.
 */
package com.raltania.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.raltania.constants.DataBaseConstants;
import com.raltania.entities.Content;
import com.raltania.helpers.DatabaseHelper;
import com.raltania.mwa.R;
import com.raltania.utils.Utils;

import constants.AppConstants;

/**
 * Detail screen of one list row, the Content in the "content" extra; its delete button archives it.
 */
public class ContentDetailView extends BaseView {
    private Content content;

    public ContentDetailView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_content_detail;
    }

    @Override
    public void onCreate() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolBarMessageve);
        controller.setSupportActionBar(toolbar);
        controller.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extra must be present; a null content makes the type check on the next line throw.
        content = (Content) controller.getIntent().getSerializableExtra("content");
        // Type "E" marks an event; "M" does not contain it, so messages take the else branch.
        boolean isEvent = content.getType().contains("E");
        ((TextView) view.findViewById(R.id.txtDetailHeader)).setText(isEvent ? "Event" : "Message");
        ((TextView) view.findViewById(R.id.txtSubject)).setText(content.getSubject());
        ((TextView) view.findViewById(R.id.message_history_item)).setText(content.getMessage());
        ((TextView) view.findViewById(R.id.date)).setText(
                Utils.getFormattedDateStringForLog(content.getDate(), AppConstants.DateFilter.DATE_LIST));
        // The period reads as "dd MMM yyyy fromTime - dd MMM yyyy toTime", and a date not in the
        // stored format is shown as it is.
        if (isEvent) {
            ((TextView) view.findViewById(R.id.txtTo)).setText(
                    Utils.getFormattedDateStringForLog(content.getEventFromDate(), AppConstants.DateFilter.DATE) + " "
                            + content.getEventFromTime() + " - "
                            + Utils.getFormattedDateStringForLog(content.getEventToDate(), AppConstants.DateFilter.DATE) + " "
                            + content.getEventToTime());
            ((TextView) view.findViewById(R.id.txtLocation)).setText(content.getLocation());
        } else {
            // Messages have no period or location, so both rows are hidden rather than left empty.
            view.findViewById(R.id.layoutEventDate).setVisibility(View.GONE);
            view.findViewById(R.id.layoutLocation).setVisibility(View.GONE);
        }
    }

    @Override
    public void setActionListeners() {
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                controller.onBackPressed();
            }
        });
        // The table follows the type letter, "M" for messages and anything else for events, and
        // the row is found by sequence.
        view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Archived, not removed: the Archived order lists it.
                DatabaseHelper.getInstance(context).setArchieved(content.getType().contains("M") ? DataBaseConstants.TABLE_MESSAGE : DataBaseConstants.TABLE_EVENT,
                        content.getSequence(), true);
                // Finishing returns to the screen that opened this one.
                controller.finish();
            }
        });
    }
}

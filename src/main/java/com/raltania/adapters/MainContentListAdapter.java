/*
 * Feeds Content items from itemsList into a RecyclerView, one item_content_list row per item.
 * Event rows show an icon, a date range and a location; other rows hide those parts. Unread items
 * are drawn in bold. Tapping a row marks it read in the database and in memory, then opens
 * ContentDetailActivity for a result through MainController, which reloads the list when that
 * screen returns.
 */
package com.raltania.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltania.activities.ContentDetailActivity;
import com.raltania.activities.MainController;
import com.raltania.constants.DataBaseConstants;
import com.raltania.entities.Content;
import com.raltania.helpers.DatabaseHelper;
import com.raltania.mwa.R;
import com.raltania.utils.Utils;
import com.talleno.android.utilities.PreferenceUtility;

import constants.AppConstants;

import java.util.ArrayList;

public class MainContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Returns the adapter's own list object, so callers that change it change what the adapter
     * shows.
     */
    public ArrayList<Content> getItemsList() {
        return itemsList;
    }

    ArrayList<Content> allDataList;
    /**
     * Null until isCloseEnabled is first called with a value other than READ.
     */
    Boolean isCloseEnabled;
    public ArrayList<Content> itemsList = new ArrayList<Content>();
    private int rowToDelete;
    private Activity activity;

    /**
     * Must be a MainController, because onClick casts it to start the detail screen.
     */
    Context context;

    public MainContentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_list, parent, false));
    }
    /**
     * ARCHIEVED sets false and READ keeps the previous value, which may still be null; every other
     * list type sets true.
     */
    public void isCloseEnabled(AppConstants.ListType value) {
        switch (value) {
            case ARCHIEVED:
                isCloseEnabled = false;
                break;
            case READ:
                break;
            default:
                isCloseEnabled = true;
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Content data = itemsList.get(position);
        ((ViewHolderItem) viewHolder).populateData(data, position);
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView subject;
        private ImageView type;
        private TextView date;
        private TextView txtTo;
        private TextView txtLocation;
        private LinearLayout layoutLocation;
        private LinearLayout layoutEventDate;
        private TextView messageTextView;


        public ViewHolderItem(View itemView) {
            super(itemView);
            initUI(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes the current itemsList, so the list must match what is on
            // screen when the row is tapped.
            int index = getLayoutPosition();
            Content data = getItemsList().get(index);
            // A type containing "M" is marked read in the message table; any other type, such as
            // "E", is marked read in the event table.
            if(data.getType().contains("M")){
                DatabaseHelper.getInstance(context).markRead(DataBaseConstants.TABLE_MESSAGE, data.getSequence());
            } else {
                DatabaseHelper.getInstance(context).markRead(DataBaseConstants.TABLE_EVENT, data.getSequence());
            }
            // Updating the in-memory item too lets a rebind show the normal typeface without
            // reloading from the database.
            data.setIsRead(true);
            Intent intent = new Intent (context, ContentDetailActivity.class);
            intent.putExtra("content", data);
            // The detail screen gets the tapped item and its list index as extras.
            intent.putExtra("position", index);
            ((MainController)context).startActivityForResult(intent,  MainController.DETAIL_VIEW_REQUEST);
        }

        public void initUI(View convertView) {
            layoutLocation = ((LinearLayout) convertView.findViewById(R.id.layoutLocation));
            layoutEventDate = ((LinearLayout) convertView.findViewById(R.id.layoutEventDate));
            subject = ((TextView) convertView.findViewById(R.id.txtSubject));
            type = ((ImageView) convertView.findViewById(R.id.type));
            date = ((TextView) convertView.findViewById(R.id.date));
            txtTo = ((TextView) convertView.findViewById(R.id.txtTo));
            txtLocation = ((TextView) convertView.findViewById(R.id.txtLocation));
            messageTextView =(TextView) convertView.findViewById(R.id.message_history_item);
        }

        public void populateData(Content data, int position) {
            // With the preference unset, the default of true gives the detailed 10-line preview.
            if(PreferenceUtility.getBoolean(context,context.getString(R.string.isDetailedView), true)){
                messageTextView.setMaxLines(10);
            } else {
                messageTextView.setMaxLines(3);
            }
            subject.setText(data.getSubject());
            // Strips every double-quote character from the message, so say "hi" is shown as say
            // hi.
            messageTextView.setText(data.getMessage().replaceAll("\"", ""));
            date.setText(Utils.getFormattedDateStringForLog(data.getDate(), AppConstants.DateFilter.DATE_LIST));
            // Unread items get bold text in all five text views, and read items normal text; the
            // typeface is set both ways because holders are reused.
            if (itemsList.get(position).getIsRead()){
                date.setTypeface(null, Typeface.NORMAL);
                subject.setTypeface(null, Typeface.NORMAL);
                messageTextView.setTypeface(null, Typeface.NORMAL);
                txtTo.setTypeface(null, Typeface.NORMAL);
                txtLocation.setTypeface(null, Typeface.NORMAL);
            } else {
                date.setTypeface(null, Typeface.BOLD);
                subject.setTypeface(null, Typeface.BOLD);
                messageTextView.setTypeface(null, Typeface.BOLD);
                txtTo.setTypeface(null, Typeface.BOLD);
                txtLocation.setTypeface(null, Typeface.BOLD);
            }
            if(data.getType().contains("E"))
            {
                type.setImageResource(R.drawable.ev);
                layoutLocation.setVisibility(View.VISIBLE);
                layoutEventDate.setVisibility(View.VISIBLE);
                String fromDate = Utils.getFormattedDateStringForLog(data.getEventFromDate(), AppConstants.DateFilter.DATE);
                String toDate = Utils.getFormattedDateStringForLog(data.getEventToDate(), AppConstants.DateFilter.DATE);

                String formattedFromDate = Utils.getFormattedDateStringForLog(data.getEventFromDate(), AppConstants.DateFilter.DATE)+ " " +data.getEventFromTime();
                String formattedToDate = Utils.getFormattedDateStringForLog(data.getEventToDate(), AppConstants.DateFilter.DATE) + " " + data.getEventToTime();
                // Start and end are compared by formatted date only. A same-day event such as
                // 10:00 to 12:00 shows only its start date and time; events on different days show
                // "start - end".
                if (!fromDate.equalsIgnoreCase(toDate)){
                    txtTo.setText(formattedFromDate + " - " + formattedToDate);
                } else {
                    txtTo.setText(formattedFromDate);
                }
                txtLocation.setText(data.getLocation());
            } else {
                // Non-event rows hide the location and event-date layouts, but their old text is
                // left in place, unseen.
                type.setImageResource(R.drawable.me);
                layoutLocation.setVisibility(View.GONE);
                layoutEventDate.setVisibility(View.GONE);
            }
        }
    }
}

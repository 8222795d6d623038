/*
 * Fills a RecyclerView with menu rows, each showing an icon from a resource id and a title. A
 * tapped row's action is chosen by comparing its title with the setting, share, donation and about
 * string resources. Settings opens for a result, share sends a store link as plain text, and
 * donation opens a web page. Titles that match none of these do nothing.
 */
package com.raltania.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltania.activities.MainController;
import com.raltania.activities.SettingController;
import com.raltania.entities.GPSSAMenuItem;
import com.raltania.mwa.R;

import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Activity activity;
    ArrayList<GPSSAMenuItem> gpssaMenuList;

    public MenuListAdapter(Context context, ArrayList<GPSSAMenuItem> gpssaMenuList) {
        // The context must be an Activity, since it is cast here and used to start activities and
        // read resources.
        this.activity = (Activity) context;
        this.gpssaMenuList = gpssaMenuList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GPSSAMenuItem data = gpssaMenuList.get(position);
        ((ViewHolderItem) viewHolder).populateData(data,position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return gpssaMenuList.size();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView menuIcon;
        private LinearLayout layoutLocation;
        private LinearLayout layoutEventDate;
        private TextView date;
        private TextView txtTo;
        private TextView txtLocation;
        private TextView messageTextView;

        public ViewHolderItem(View itemView) {
            super(itemView);
            initUI(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getLayoutPosition();
            GPSSAMenuItem data = gpssaMenuList.get(index);
            // Titles are compared exactly with localized string resources, so a menu item must be
            // built with the same strings to trigger its action.
            if(data.getTitle().equals(activity.getResources().getString(R.string.setting)))
            {
                Intent intent = new Intent(activity, SettingController.class);
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it;
                // the result still goes to the activity's onActivityResult with
                // SETTING_VIEW_REQUEST.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivityForResult(intent, MainController.SETTING_VIEW_REQUEST);
            } else if (data.getTitle().equals(activity.getResources().getString(R.string.share)))
            {
                final String appPackageName = activity.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is a store listing link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            } else if (data.getTitle().equals(activity.getResources().getString(R.string.donation)))
            {
                // ACTION_VIEW on a fixed web address lets whichever app handles web links open the
                // donation page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_donations&business=donor-facilitator@mail.example&lc=AU&item_name=Sample Charity Fund&currency_code=USD"));
                activity.startActivity(browserIntent);
            } else if (data.getTitle().equals(activity.getResources().getString(R.string.about)))
            {
            }
        }
        public void initUI(View convertView) {
            title = ((TextView) convertView.findViewById(R.id.item_title));
            menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);

        }
        public void populateData(GPSSAMenuItem data, int position) {
            // Loads the icon by the item's resource id with no theme.
            menuIcon.setImageDrawable( ResourcesCompat.getDrawable( activity.getResources(), data.getIconId(), null ) );
            title.setText(data.getTitle());
        }
    }
}

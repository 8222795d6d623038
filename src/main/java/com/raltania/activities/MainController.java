/*
 * Hosts the main list screen. On create it places a ContentFragment in the frame container, clears
 * this app's notifications and reports the launch to AppRater. Search, sort choices, list-type
 * switches and results from started activities are all forwarded to that one ContentFragment. It
 * is looked up by container id on each call, so these methods assume the fragment is already
 * there. Each list switch sets the static ContentFragment.currentType before loading. The database
 * helper is closed on pause and destroy and fetched again on resume.
 */
package com.raltania.activities;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;

import com.raltania.activities.base.BaseActivity;
import com.raltania.fragments.ContentFragment;
import com.raltania.helpers.DatabaseHelper;
import com.raltania.mwa.R;
import com.raltania.recievers.AlarmReciever;
import com.raltania.utils.Utils;
import com.raltania.views.BaseView;
import com.raltania.views.MainView;
import com.talleno.android.activities.base.BaseActionBarActivity;
import com.talleno.android.components.AppRater;

import constants.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainController extends BaseActivity {

    private SearchView searchView;
    private MenuItem searchItem;
    int selectedMenuItemIndex;

    /**
     * Request codes passed to startActivityForResult by the menu and content adapters;
     * onActivityResult below handles both the same way.
     */
    public static int SETTING_VIEW_REQUEST = 101;
    public static int DETAIL_VIEW_REQUEST = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startMainController();
        AppRater.appLaunched(this);
        if(!Utils.isConnected(this)) {
        }
    }

    private void startMainController() {
        // Index 1 is the only case switchFragment handles, and it creates the ContentFragment that
        // every other method here looks up.
        switchFragment(1);
        MainController.cancelNotification(this);

    }

    /**
     * Returning true from both callbacks tells SearchView the event is handled, so it skips its
     * default handling of a chosen suggestion.
     */
    SearchView.OnSuggestionListener searchViewOnSuggestionListener = new SearchView.OnSuggestionListener() {
        @Override
        public boolean onSuggestionClick(int position) {
            return true;
        }

        @Override
        public boolean onSuggestionSelect(int position) {
            return true;
        }
    };

    MenuItemCompat.OnActionExpandListener searchExpandableListener = new MenuItemCompat.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Clears the query without submitting it (false), then reloads the full list so no
            // search filter stays after the search box closes.
            searchView.setQuery("",false);
            ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
            fragment.loadAllData(false);
            return true;
        }
    };

    SearchView.OnQueryTextListener searchQueryTextListener=new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
            // Emptiness is checked on the trimmed text, but the untrimmed query is searched. For
            // example, "  " reloads all data, while " abc " searches for " abc ".
            String searchedText = query.trim();
            if(searchedText.length()!=0){
                fragment.loadSearchData(query);
            } else {
                fragment.loadAllData(false);
            }
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does nothing until the query is submitted; true marks the change as handled.
            return true;
        }

    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must be inflated before setupSearch, because setupSearch finds the search item
        // in this menu.
        getMenuInflater().inflate(R.menu.menu_toolbar_job_list, menu);
        setupSearch(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public BaseView getView(BaseActionBarActivity activity) {
        return new MainView(activity);
    }

    public static void cancelNotification(Context ctx) {
        NotificationManager notifManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancelAll();
    }

    /**
     * Schedules a wake-up broadcast to AlarmReciever 24 hours before the given epoch-millisecond
     * time. For example, a time of noon on day 5 fires at noon on day 4.
     */
    public void setupAlarm(String message, long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.HOUR, -24);
        Intent intent = new Intent(this, AlarmReciever.class);
        intent.putExtra("alarm_message", message);
        // The fixed request code with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent,
        // updating its message. AlarmManager.set then replaces any alarm already scheduled with
        // that intent, so at most one such alarm is pending.
        PendingIntent sender = PendingIntent.getBroadcast(this, 192837, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        SimpleDateFormat  formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
        System.out.println("Time "+ time + " = " + formatter.format(calendar.getTime()));
    }

    public void sort(AppConstants.Filter value){
        ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container)).sortDisplayData(value, false);
    }

    public void showMessageList() {
        // currentType is static on ContentFragment and is set before loading, so the load and the
        // channel fetch act on the message type.
        ContentFragment.currentType = AppConstants.ContentTypes.MESSAGE;
        ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
        fragment.loadMessageList();
        setDefaultSelectedOrder(fragment);
        fragment.getChannelMessageIfAsyncIsFree();
    }

    public void showEventList(){
        ContentFragment.currentType = AppConstants.ContentTypes.EVENTS;
        ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
        fragment.loadEventList();
        // Event lists always start ordered by upcoming event, whatever order was chosen before.
        fragment.setSelectedOrder(AppConstants.Filter.UPCOMING_EVENT.getValue());
        fragment.getChannelEventIfAsyncIsFree();
    }

    public void showAllDataList() {
        ContentFragment.currentType = AppConstants.ContentTypes.ALL_DATA;
        ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
        setDefaultSelectedOrder(fragment);
        fragment.loadAllData(false);
    }

    public void showArchviedList(){
        ContentFragment.currentType = AppConstants.ContentTypes.ARCHIVED;
        ContentFragment fragment = ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container));
        fragment.reloadData();
    }

    /**
     * Resets the order to recent-first only when upcoming-event order is selected; any other
     * chosen order is kept.
     */
    private void setDefaultSelectedOrder(ContentFragment fragment){
        if (fragment.getSelectedPosition()== AppConstants.Filter.UPCOMING_EVENT.getValue()){
            fragment.setSelectedOrder(AppConstants.Filter.RECENT_FIRST.getValue());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseHelper.getInstance(this).closeDB();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The database is closed on every pause, not just on destroy, so it is closed whenever the
        // activity is not in the foreground.
        DatabaseHelper.getInstance(this).closeDB();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the DatabaseHelper instance again on each resume, after onPause closed its
        // database.
        DatabaseHelper.getInstance(this);
    }

    public void switchFragment(int menuItemIndex) {

        Fragment fragment = null;

        // Any index other than 1 leaves fragment null, and nothing is replaced.
        switch (menuItemIndex) {
            case 1:
                fragment = new ContentFragment();
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    private void setupSearch(Menu menu) {
        searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // searchView stays null if the menu has no search item or the item has no action view; no
        // listeners are attached then, and getSearchView returns null.
        searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(searchQueryTextListener);
            // IME_ACTION_SEARCH shows a search key on the keyboard, and that key triggers
            // onQueryTextSubmit.
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setOnSuggestionListener(searchViewOnSuggestionListener);

            MenuItemCompat.setOnActionExpandListener(searchItem, searchExpandableListener);
        }
    }

    public Spinner getSpinner() {
        // Casts the inherited view to MainView, the type that getView in this class creates.
        return ((MainView) view).getSpinner();
    }

    public void hideProgressBar() {
        ((MainView)view).getProgressBarList().setVisibility(View.GONE);
    }

    public void showProgressBar() {
        ((MainView)view).getProgressBarList().setVisibility(View.VISIBLE);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public MenuItem getSearchItem() {
        return searchItem;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((ContentFragment) getFragmentManager().findFragmentById(R.id.frame_container)).loadAllData(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void ToastNotify(final String notificationMessage) {
        // Posts to the UI thread so this can be called from background threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(notificationMessage);
            }
        });
    }
}

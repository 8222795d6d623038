/*
 * Builds the main screen on top of BaseView. onCreate looks up the toolbar, filter spinner, four
 * tab buttons, search button and a right-hand drawer holding a settings menu, then attaches the
 * click listeners. The tab buttons act as a single-choice group: each listener selects its own
 * button, clears the other three, and asks the hosting MainController to show the matching list.
 * The drawer menu is built from two parallel resource arrays, and the drawer helpers all use the
 * RecyclerView as the drawer view. onCreate must run before any other method, because the view
 * fields stay null until it assigns them.
 */
package com.raltania.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.raltania.activities.MainController;
import com.raltania.activities.SettingController;
import com.raltania.adapters.MenuListAdapter;
import com.raltania.adapters.spinnerRecipientEditAdapter;
import com.raltania.constants.EnvironmentConstants;
import com.raltania.entities.GPSSAMenuItem;
import com.raltania.mwa.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MainView extends BaseView {
    /**
     * Refilled by updateMenuList and handed to the adapter built in onCreate; setAdapter later
     * swaps the adapter without changing this list.
     */
    ArrayList<GPSSAMenuItem> settingMenuList = new ArrayList<GPSSAMenuItem>();
    ActionBarDrawerToggle abDrawerToggle;
    protected static final int LENGTH_SHORT = 0;
    private DrawerLayout drawerLayout;
    private Toolbar mToolbar;
    private Spinner spinner;
    private spinnerRecipientEditAdapter filterAdapter;
    private ProgressBar progressBarList;
    private ArrayList<String> filterList;
    /**
     * The context passed to the constructor, used below to build the adapters and the layout
     * manager.
     */
    public Context context;
    private RecyclerView recyclerViewSetting;
    private ImageButton btnSetting;
    private LinearLayoutManager settingLayoutManager;
    Button btnAll, btnEvent, btnMessage;
    private Button btnArchived;
    private ImageButton btnSearch;


    public MainView(Context context) {
        super(context);
        this.context = context;


    }


    @Override
    public int getViewLayout() {
        return R.layout.view_main;
    }

    @Override
    public void onCreate() {
        // The toolbar becomes the activity's support action bar, and the default title is hidden
        // so only the toolbar's own views show.
        mToolbar = (Toolbar) view.findViewById(R.id.toolBarMessageve);
        controller.setSupportActionBar(mToolbar);
        controller.getSupportActionBar().setDisplayShowTitleEnabled(false);
        spinner = (Spinner) view.findViewById(R.id.action_bar_spinner);
        progressBarList = (ProgressBar) view.findViewById(R.id.progressBarList);
        // Must come after the spinner lookup above, since setFilterSpinner attaches its adapter to
        // that spinner.
        setFilterSpinner();
        btnSetting = (ImageButton) view.findViewById(R.id.btnSetting);
        recyclerViewSetting = (RecyclerView) view.findViewById(R.id.recyclerView_right);
        settingLayoutManager = new LinearLayoutManager(context);
        recyclerViewSetting.setLayoutManager(settingLayoutManager);
        // Fills settingMenuList before the adapter on the next line is built, so the drawer starts
        // with the full menu.
        updateMenuList();
        MenuListAdapter customAdapter = new MenuListAdapter(context, settingMenuList);
        recyclerViewSetting.setAdapter(customAdapter);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        btnAll = (Button) view.findViewById(R.id.main_button_all);
        btnMessage = (Button) view.findViewById(R.id.main_button_message);
        btnEvent = (Button) view.findViewById(R.id.main_button_event);
        btnArchived = (Button) view.findViewById(R.id.main_button_archieved);
        btnSearch = (ImageButton) view.findViewById(R.id.btnSearch);

        btnAll.setOnClickListener(btnAllListner);
        btnMessage.setOnClickListener(btnMessageListner);
        btnEvent.setOnClickListener(btnEventListner);
        btnArchived.setOnClickListener(btnArchivedListner);
        btnSearch.setOnClickListener(btnSearchOnClickListener);
        btnSetting.setOnClickListener(btnSettingListner);
        // Sets only the visual starting state of the tab group; it does not call showAllDataList.
        btnAll.setSelected(true);
        // When a channel URL is set, the fourth button is relabelled, and its listener checks the
        // same constant to open the URL instead of the archived list.
        if (EnvironmentConstants.CHANNEL_URL != null) {
            btnArchived.setText("Channel");
        }
        // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the default popup
        // background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            spinner.setPopupBackgroundResource(R.drawable.spinner_theme_background);
        }
    }

    @Override
    public void setActionListeners() {

    }

    /**
     * Copies filter_array into a resizable ArrayList, because Arrays.asList alone is fixed-size.
     * The adapter is also set as the spinner's selection listener, so filter selection is handled
     * inside the adapter.
     */
    private void setFilterSpinner() {
        filterList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array
                .filter_array)));
        filterAdapter = new spinnerRecipientEditAdapter(context, R.layout
                .view_spinner_item, filterList, "Filter");
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(filterAdapter);
        spinner.setOnItemSelectedListener(filterAdapter);
    }

    /**
     * Replaces the drawer's adapter with one built on the given list; settingMenuList is left
     * unchanged.
     */
    public void setAdapter(ArrayList<GPSSAMenuItem> gpssaMenuList) {
        MenuListAdapter customAdapter = new MenuListAdapter(context, gpssaMenuList);
        recyclerViewSetting.setAdapter(customAdapter);
    }

    /**
     * DrawerLayout throws IllegalArgumentException if the view is not a drawer child, so
     * recyclerViewSetting must be laid out as the drawer. The same holds for openDrawer and
     * isDrawerOpen.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(recyclerViewSetting);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(recyclerViewSetting);
    }

    public Boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(recyclerViewSetting);
    }

    /**
     * Each tab listener selects exactly one of the four buttons before delegating. The cast throws
     * ClassCastException if the controller is not a MainController.
     */
    View.OnClickListener btnAllListner = new View.OnClickListener() {
        public void onClick(View v) {
            btnAll.setSelected(true);
            btnEvent.setSelected(false);
            btnMessage.setSelected(false);
            btnArchived.setSelected(false);
            ((MainController) controller).showAllDataList();
        }
    };

    View.OnClickListener btnMessageListner = new View.OnClickListener() {
        public void onClick(View v) {
            btnAll.setSelected(false);
            btnEvent.setSelected(false);
            btnMessage.setSelected(true);
            btnArchived.setSelected(false);
            ((MainController) controller).showMessageList();
        }
    };

    View.OnClickListener btnEventListner = new View.OnClickListener() {
        public void onClick(View v) {
            btnAll.setSelected(false);
            btnMessage.setSelected(false);
            btnEvent.setSelected(true);
            btnArchived.setSelected(false);
            ((MainController) controller).showEventList();
        }
    };

    /**
     * Without a channel URL this acts like the other tabs. With one, it keeps the current
     * selection and opens the URL with ACTION_VIEW; any exception, such as no app handling the
     * URI, is only logged.
     */
    View.OnClickListener btnArchivedListner = new View.OnClickListener() {
        public void onClick(View v) {
            if (EnvironmentConstants.CHANNEL_URL == null) {
                btnAll.setSelected(false);
                btnEvent.setSelected(false);
                btnMessage.setSelected(false);
                btnArchived.setSelected(true);
                ((MainController) controller).showArchviedList();
            } else {
                try {
                    controller.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(EnvironmentConstants.CHANNEL_URL)));
                } catch (Exception e) {
                    Log.d("TAG", e.toString());
                }
            }


        }
    };

    View.OnClickListener btnSearchOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Expands the search action item only if it is collapsed, then opens the field with
            // setIconified(false) when the search view lacks focus.
            if (!((MainController) controller).getSearchItem().isActionViewExpanded()) {
                ((MainController) controller).getSearchItem().expandActionView();
            }
            if (!((MainController) controller).getSearchView().isFocused()) {
                ((MainController) controller).getSearchView().setIconified(false);
            }
        }
    };

    View.OnClickListener btnSettingListner = new View.OnClickListener() {
        public void onClick(View v) {
            // Toggles the drawer: a click while it is open closes it, otherwise it opens.
            if (isDrawerOpen()) {
                closeDrawer();
            } else {
                openDrawer();
            }
        }
    };

    /**
     * Reads menu_title and menu_img in parallel by index. The loop runs over the title count, so
     * the image array needs at least as many entries; getResourceId returns -1 where an entry has
     * no resource. Every item opens SettingController.
     */
    private void updateMenuList() {

        TypedArray imgs = getResources().obtainTypedArray(R.array.menu_img);
        TypedArray title = getResources().obtainTypedArray(R.array.menu_title);

        // Clearing first keeps repeated calls from duplicating items.
        settingMenuList.clear();
        for (int i = 0; i < title.length(); i++) {
            GPSSAMenuItem menu = new GPSSAMenuItem(title.getString(i), imgs.getResourceId(i, -1)
                    , SettingController.class);
            settingMenuList.add(menu);
        }
        // The TypedArrays are released here and must not be read afterwards.
        imgs.recycle();
        title.recycle();
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Only replaces the field; the new spinner gets neither the filter adapter nor the popup
     * background set in onCreate.
     */
    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    public ProgressBar getProgressBarList() {
        return progressBarList;
    }
}

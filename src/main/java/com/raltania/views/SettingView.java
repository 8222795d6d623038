/*
 * Builds the settings screen. initUi installs the toolbar as the action bar, hides the delete
 * button, sets the header text, and binds two image buttons that act as on/off switches through
 * their selected state. Each switch is stored as a boolean preference keyed by a string resource
 * and defaults to true when unset. A click reads the stored value, writes its negation and mirrors
 * it in the button. The back button forwards to the host activity's onBackPressed.
 */
package com.raltania.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltania.activities.SettingController;
import com.raltania.mwa.R;
import com.talleno.android.utilities.PreferenceUtility;

public class SettingView extends BaseView {
    private Toolbar mToolbar;
    private ImageButton btnBack;
    private ImageButton btnDelete;
    private ImageButton switchNotification;
    private ImageButton switchDetailedView;
    private TextView txtDetailHeader;

    public SettingView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_setting;
    }

    @Override
    public void onCreate() {
        initUi();
    }

    @Override
    public void setActionListeners() {

    }

    private void initUi() {
        setToolbar();
        btnBack = (ImageButton) view.findViewById(R.id.btnBack);
        btnDelete = (ImageButton) view.findViewById(R.id.btnDelete);
        txtDetailHeader = (TextView) view.findViewById(R.id.txtDetailHeader);
        switchNotification = (ImageButton) view.findViewById(R.id.switchNotification);
        switchDetailedView = (ImageButton) view.findViewById(R.id.switchDetailedView);
        btnBack.setOnClickListener(btnBackOnClickListener);
        // Both switches read with a default of true, so on a fresh install both start selected.
        switchNotification.setSelected(PreferenceUtility.getBoolean(context, getContext().getString
                (R.string.isNotification), true));

        switchDetailedView.setSelected(PreferenceUtility.getBoolean(context, getContext()
                .getString(R.string.isDetailedView), true));

        switchNotification.setOnClickListener(switchNotificationListener);
        switchDetailedView.setOnClickListener(switchDetailedViewListener);

        // On this screen the delete button is hidden and the header reads Settings.
        btnDelete.setVisibility(View.GONE);
        txtDetailHeader.setText("Settings");

    }

    private void setToolbar() {
        mToolbar = (Toolbar) view.findViewById(R.id.toolBarMessageve);
        controller.setSupportActionBar(mToolbar);
        controller.getSupportActionBar().setDisplayShowTitleEnabled
                (false);
    }

    View.OnClickListener btnBackOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            ((SettingController) context).onBackPressed();
        }
    };

    View.OnClickListener switchNotificationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Toggle example: stored true, or unset, becomes false and the button is deselected; a
            // second click writes true again.
            boolean isNotification = PreferenceUtility.getBoolean(context, getContext().getString
                    (R.string.isNotification), true);
            PreferenceUtility.setBoolean(controller, getContext().getString
                            (R.string.isNotification),
                    !isNotification);
            switchNotification.setSelected(!isNotification);
        }
    };

    View.OnClickListener switchDetailedViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean isDetailedView = PreferenceUtility.getBoolean(context, getContext().getString
                    (R.string.isDetailedView), true);
            // Updates the button before writing the preference; the stored value comes out the
            // same either way.
            switchDetailedView.setSelected(!isDetailedView);

            PreferenceUtility.setBoolean(controller, getContext().getString
                            (R.string.isDetailedView),
                    !isDetailedView);
        }
    };


}

package com.raltania.activities.base;

import android.os.Bundle;

import com.raltania.views.BaseView;
import com.talleno.android.activities.base.BaseActionBarActivity;

/**
 * An activity whose layout and behaviour come from the BaseView that getView returns.
 */
public abstract class BaseActivity extends BaseActionBarActivity {

    protected BaseView view;

    public abstract BaseView getView(BaseActionBarActivity activity);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is set up only after its constructor has run, so subclasses' own fields are set.
        view = getView(this);
        setContentView(view.view);
        view.onCreate();
        view.setActionListeners();
    }
}

/*
 * Inflates the subclass's layout at construction and keeps the context for onCreate and
 * setActionListeners, which BaseActivity calls in that order afterwards.
 */
package com.raltania.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.talleno.android.activities.base.BaseActionBarActivity;

/**
 * The layout and behaviour of one screen; its activity sets view as the content.
 */
public abstract class BaseView {

    public View view;
    protected BaseActionBarActivity controller;
    protected Context context;

    public BaseView(Context context) {
        this.context = context;
        // The context must be a BaseActionBarActivity, or this cast throws.
        this.controller = (BaseActionBarActivity) context;
        // getViewLayout runs here, before any subclass field is assigned, so it can only return a
        // fixed resource.
        view = LayoutInflater.from(context).inflate(getViewLayout(), null);
    }

    public abstract int getViewLayout();

    public abstract void onCreate();

    public abstract void setActionListeners();

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }
}

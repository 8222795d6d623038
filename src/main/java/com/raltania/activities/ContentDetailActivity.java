/*
 * Supplies a ContentDetailView as the screen for this BaseActivity, built around the hosting
 * activity that getView receives.
 */
package com.raltania.activities;

import com.raltania.activities.base.BaseActivity;
import com.raltania.views.BaseView;
import com.raltania.views.ContentDetailView;
import com.talleno.android.activities.base.BaseActionBarActivity;

public class ContentDetailActivity extends BaseActivity {
	@Override	
	public BaseView getView(BaseActionBarActivity activity)
	{
		return new ContentDetailView(activity);
	}
}

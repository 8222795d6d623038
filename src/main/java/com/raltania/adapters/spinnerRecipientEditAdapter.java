/*
 * Backs a sort spinner with a list of filter labels and also acts as its selection listener. Each
 * row is a fresh TextView from the given layout resource. A selected position is turned into an
 * AppConstants.Filter and passed to MainController.sort, which re-sorts the ContentFragment list.
 */
package com.raltania.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltania.activities.MainController;

import constants.AppConstants;

import java.util.List;

public class spinnerRecipientEditAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener {
	LayoutInflater inflater;
	Context context;
	List<String> filterList;
	String placeHolder;
	int resourceID;

	public spinnerRecipientEditAdapter(Context context, int resource,
			List<String> objects, String placeHolder) {
		super(context, resource, objects);
		// The context is cast to Activity here and to MainController on selection, so the spinner
		// must live in a MainController.
		inflater = ((Activity) context).getLayoutInflater();
		filterList = objects;
		this.context = context;
		this.placeHolder = placeHolder;
		resourceID = resource;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup
		parent) {
		// A new row is inflated on every call, with no parent and without reusing convertView.
		TextView filterRow = (TextView) inflater.inflate(resourceID, null);
		filterRow.setText(filterList.get(position));

		return filterRow;

	}

	/**
	 * Orders the list by the spinner's newly selected position.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0, 1 and 2 map to recent-first, oldest-first and upcoming-event; any other
		// position, such as 3, maps to ARCHIVED.
		if (position == 0){
			((MainController)context).sort(AppConstants.Filter.RECENT_FIRST);
		} else if (position == 1){
			((MainController)context).sort(AppConstants.Filter.OLDEST_FIRST);
		}else if (position == 2){
			((MainController)context).sort(AppConstants.Filter.UPCOMING_EVENT);
		} else {
			((MainController)context).sort(AppConstants.Filter.ARCHIVED);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

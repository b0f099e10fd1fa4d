/*
 * Turns parallel lists of hotline names and numbers into rows whose call image opens the dialer
 * with that row's number. It needs only a Context, to inflate rows and to start the dial intent,
 * and it loads no images.
 */
package com.pelnonex.isymphonyz.thetraffy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonex.isymphonyz.thetraffy.R;

import java.util.ArrayList;

/** One row a hotline: its name and number, and a call image that dials the number. */
public class TheTraffySpeedDialListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> nameList;
	private ArrayList<String> numberList;
	private LayoutInflater inflater;

	public TheTraffySpeedDialListAdapter(Context context, ArrayList<String> nameList, ArrayList<String> numberList) {
		this.context = context;
		this.nameList = nameList;
		this.numberList = numberList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return nameList.size();
	}

	public Object getItem(int position) {
		return nameList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
		// Captured on each call to getView, so the listener set below dials this position's number
		// even when the row view is reused.
		final String number = numberList.get(position);
		TextView txt_name = (TextView) row.findViewById(R.id.txt_name);
		// Name and number go on two lines with the number last, which SpeedDialTest checks.
		txt_name.setText(nameList.get(position) + "\n" + number);

		ImageView img_call = (ImageView) row.findViewById(R.id.img_call);
		// A new listener replaces the one a reused row carried, so the call image never dials a
		// former row's number.
		img_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; placing the call is left
				// to the user.
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
		});
		return row;
	}
}

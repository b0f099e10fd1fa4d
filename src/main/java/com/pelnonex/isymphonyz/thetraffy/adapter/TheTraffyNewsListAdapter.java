/*
 * Turns three parallel lists (descriptions, latitudes and longitudes) into rows that show a
 * description and a small map of the point. Each map is fetched through ImageLoader and matched to
 * its row by the view's tag. The description list gives the count, so the two coordinate lists
 * must be at least as long.
 */
package com.pelnonex.isymphonyz.thetraffy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonex.isymphonyz.thetraffy.R;
import com.pelnonex.isymphonyz.thetraffy.utils.ImageLoader;

import java.util.ArrayList;

/** One row an incident: its description and a small static map of its point. */
public class TheTraffyNewsListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> descriptionList;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public TheTraffyNewsListAdapter(Context context, ArrayList<String> descriptionList, ArrayList<String> latitudeList,
			ArrayList<String> longitudeList) {
		// Must be an Activity, because ImageLoader posts to the UI thread through it; any other
		// context fails the cast.
		this.activity = (Activity) context;
		this.descriptionList = descriptionList;
		this.latitudeList = latitudeList;
		this.longitudeList = longitudeList;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	public int getCount() {
		return descriptionList.size();
	}

	public Object getItem(int position) {
		return descriptionList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.news, parent, false);
		TextView txt_header = (TextView) row.findViewById(R.id.txt_header);
		txt_header.setText(descriptionList.get(position));

		// The coordinates are joined as text without being parsed: latitude 13.7325 and longitude
		// 100.5290 give "13.7325,100.5290". That string serves both as the map's centre and, after
		// the encoded separator, as its marker.
		String point = latitudeList.get(position) + "," + longitudeList.get(position);
		String url = "http://maps.googleapis.com/maps/api/staticmap?center=" + point
				+ "&size=120x90&zoom=16&maptype=roadmap&markers=%7C" + point + "&sensor=false";
		ImageView img_cam = (ImageView) row.findViewById(R.id.img_cam);
		// Cleared and tagged before loading, as in the home list, so a reused row shows no stale
		// map and ignores one that arrives late.
		img_cam.setImageDrawable(null);
		img_cam.setTag(url);
		imageLoader.DisplayImage(url, activity, img_cam);
		return row;
	}
}

/*
 * Turns two parallel lists, camera ids and names, into rows that show a name and a snapshot, and
 * all snapshots share the one timestamp given at construction. Each row's image goes through
 * ImageLoader, keyed by the row's address in the view tag, so a reused row does not take a late
 * image meant for its former camera.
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

/** One row a camera: its name and its snapshot at the list's timestamp. */
public class TheTraffyHomeListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> idList;
	private ArrayList<String> nameList;
	private String timestamp;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * nameList gives the count and the items, and idList must have at least as many entries or
	 * getView throws for the missing position. Both lists are kept by reference, not copied.
	 */
	public TheTraffyHomeListAdapter(Context context, ArrayList<String> idList, ArrayList<String> nameList, String timestamp) {
		// The context must be an Activity or this cast throws; ImageLoader needs the Activity to
		// post each image to the UI thread.
		this.activity = (Activity) context;
		this.idList = idList;
		this.nameList = nameList;
		this.timestamp = timestamp;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context.getApplicationContext());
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
		// A reused row keeps its old text and image until they are set below.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.homelist, parent, false);
		TextView txt_name = (TextView) row.findViewById(R.id.txt_name);
		txt_name.setText(nameList.get(position));

		// The same snapshot address that TheTraffyPreview builds from the id and a timestamp.
		String url = "http://camera-images.example/snapshots/HostName/" + idList.get(position) + "/" + timestamp + "_320.jpg";
		ImageView img_cam = (ImageView) row.findViewById(R.id.img_cam);
		// Clearing first keeps a reused row from showing the previous camera while this one loads.
		// The tag must be set before DisplayImage, which compares it when the image arrives.
		img_cam.setImageDrawable(null);
		img_cam.setTag(url);
		imageLoader.DisplayImage(url, activity, img_cam);
		return row;
	}
}

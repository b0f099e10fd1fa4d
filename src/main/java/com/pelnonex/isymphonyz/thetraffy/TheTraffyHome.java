/*
 * Home screen that shows a list of camera feeds loaded as JSON in a background task, with a row of
 * image buttons that switch to the package's other screens by class name. onCreate shows a
 * cancellable loading dialog, creates the parallel lists and starts RetreiveFeedTask. Its
 * doInBackground fills the lists from the "cctv" array. Its onPostExecute then builds the adapter
 * from the id and name lists, sends row clicks to the preview screen and dismisses the dialog. A
 * back press first closes the loading dialog, and otherwise asks before exiting.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnonex.isymphonyz.thetraffy.adapter.TheTraffyHomeListAdapter;
import com.pelnonex.isymphonyz.thetraffy.utils.MyLocation;
import com.pelnonex.isymphonyz.thetraffy.utils.TimeStamp;
import com.pelnonex.isymphonyz.thetraffy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheTraffyHome extends Activity {
	/**
	 * Null until onPostExecute builds it once the feed has been parsed.
	 */
	private TheTraffyHomeListAdapter adapter;
	private ListView listview;
	private ImageView btn_normal,btn_route,btn_nearby,btn_news,btn_dial,btn_info;
	TimeStamp timestamp;
	/**
	 * Parallel lists: index i in each one describes the same "cctv" item, because the parsing loop
	 * appends to all of them together.
	 */
	private ArrayList<String> idList;
	private ArrayList<String> nameList;
	private ArrayList<String> videoList;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private ArrayList<Double> distanceList;
	Utils utils;
	/**
	 * Written on the background thread by doInBackground and holds the raw text last fetched.
	 */
	String json = "";
	ProgressDialog progressDialog;
	/**
	 * Both stay 0.0 until gotLocation assigns them.
	 */
	double longitude;
	double latitude;
	
	MyLocation myLocation = new MyLocation();
	/**
	 * Any exception while reading the location, such as a null Location, is swallowed, so the
	 * previous coordinates are kept.
	 */
	public MyLocation.LocationResult locationResult  = new MyLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			try {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				
				Log.d("Location","Get Location");
			} catch (Exception e) {
				
			}

		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The last two arguments make the dialog indeterminate and cancellable, so the user can
		// dismiss it with back before the feed arrives.
		progressDialog = ProgressDialog.show(TheTraffyHome.this, "TheTraffy", "Loading...", true, true);
		timestamp = new TimeStamp();
		btn_normal = (ImageView) findViewById(R.id.btn_normal);
		btn_route = (ImageView) findViewById(R.id.btn_route);
		btn_nearby = (ImageView) findViewById(R.id.btn_nearby);
		btn_news = (ImageView) findViewById(R.id.btn_news);
		btn_dial = (ImageView) findViewById(R.id.btn_dial);
		btn_info = (ImageView) findViewById(R.id.btn_info);
		
		idList = new ArrayList<String>();
		nameList = new ArrayList<String>();
		videoList = new ArrayList<String>();
		latitudeList = new ArrayList<String>();
		longitudeList = new ArrayList<String>();
		distanceList = new ArrayList<Double>();
		
		utils = new Utils();
		
		// The task reads utils and appends to the lists, so all of them must be created above
		// before this call.
		new RetreiveFeedTask().execute("http://203.0.113.10/traffy/thetraffy.txt");
		
		// ImageView Event
		btn_normal.setImageResource(R.drawable.btn_standard_touch);
		btn_normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		// Each navigation button builds an explicit Intent from the package name plus a class
		// name, and finishes this activity before starting the target, so the home screen is not
		// kept in the back stack.
		btn_route.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName()+".TheTraffyRoute");
				finish();
				startActivity(i);
			}
		});
		btn_nearby.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName()+".TheTraffyNearBy");					
				finish();
				startActivity(i);
			}
		});
		btn_news.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName()+".TheTraffyNews");
				finish();
				startActivity(i);
			}
		});
		btn_dial.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName()+".TheTraffySpeedDial");
				finish();
				startActivity(i);
			}
		});
		btn_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName()+".TheTraffyInfo");
				finish();
				startActivity(i);
			}
		});

	}
	
	
	/**
	 * While the feed is loading, back only closes the dialog; the exit confirmation appears only
	 * after that.
	 */
	public 	void onBackPressed(){
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TheTraffyHome.this);
			alertDialogBuilder.setTitle("The Traffic");
			alertDialogBuilder
			.setMessage("Do you want to exit?")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, close
					// current activity
					TheTraffyHome.this.finish();
				}
			})
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {	
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}

	/**
	 * doInBackground runs on a worker thread, and its return value is passed to onPostExecute on
	 * the UI thread.
	 */
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		protected String doInBackground(String... urls) {
			json = utils.getJSONfromURL(urls[0]);
			
			//JSON Parsing
			try {
				// A JSONException from bad text, a missing "cctv" key or a missing field is caught
				// below; items appended before the failing one stay in the lists and are shown.
				JSONObject jObj = new JSONObject(json);
				JSONArray cctv_array = jObj.getJSONArray("cctv");				
				
				Log.d("JSON", "Lenght: "+cctv_array.length());
				// For example, a "cctv" array of three objects leaves each of the five lists with
				// three entries.
				for (int x = 0; x < cctv_array.length(); x++) {					
					// Every item is read whole, then appends to all five lists in the same order, so
					// onItemClick can use one position across idList, nameList and videoList.
					String id = cctv_array.getJSONObject(x).getString("id");
					String name = cctv_array.getJSONObject(x).getString("name");
					String video = cctv_array.getJSONObject(x).getString("video");
					String cctvLatitude = cctv_array.getJSONObject(x).getString("latitude");
					String cctvLongitude = cctv_array.getJSONObject(x).getString("longitude");
					idList.add(id);								
					nameList.add(name);								
					videoList.add(video);
					latitudeList.add(cctvLatitude);	
					longitudeList.add(cctvLongitude);
				}
				
			} catch (JSONException e) {
				Log.d("JSON", "Exception: "+e.toString());
				e.printStackTrace();
			}
		    
		    // The raw text is returned whether or not parsing succeeded.
		    return json;
		}

		protected void onPostExecute(String json) {
			Log.d("JSON", json);
			// The timestamp is taken at this moment and passed to the adapter along with the ids
			// and names.
			adapter = new TheTraffyHomeListAdapter(TheTraffyHome.this, idList, nameList, timestamp.getTimeStamp());
			
			listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(adapter);
			// A transparent cache colour hint keeps the layout background visible behind the list
			// while it scrolls.
			listview.setCacheColorHint(Color.TRANSPARENT);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
					Intent i = new Intent();
					i.setClassName(getPackageName(), getPackageName()+".TheTraffyPreview");					
					// The clicked row's position picks the id, name and video at the same index
					// and passes them as the "preview", "title" and "realtime" extras.
					i.putExtra("preview", idList.get(position));
					i.putExtra("title", nameList.get(position));
					i.putExtra("realtime", videoList.get(position));
					startActivity(i);
				}
			});
						
			// Checked first because the user may already have cancelled the dialog.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
	}
	
	/**
	 * Runs a 10000 ms timer that ticks about every 2000 ms and shows "Count" toasts, then
	 * "Finish"; onFinish calls this method again, so the cycle repeats with no end.
	 */
	public void adsCountTime(){
		new CountDownTimer(10000, 2000) {
							
			public void onTick(long millisUntilFinished) {
				Toast.makeText(TheTraffyHome.this, "Count", Toast.LENGTH_SHORT).show();
			}

			public void onFinish() {
				Toast.makeText(TheTraffyHome.this, "Finish", Toast.LENGTH_SHORT).show();
				adsCountTime();
			}
		}.start();

	}
	
}

/*
 * Lists current traffic incidents from a web API. onCreate shows a progress dialog and starts a
 * background task that downloads the JSON and reads each item of info.news. For each item it keeps
 * the description, a trimmed start time and one latitude/longitude pair in four parallel lists.
 * Its onPostExecute then builds the list view on the main thread and closes the dialog. Tapping a
 * row opens a preview screen with a static-map image URL for that incident, plus its text and
 * start time. The bottom buttons switch to sibling screens by class name.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnonex.isymphonyz.thetraffy.adapter.TheTraffyNewsListAdapter;
import com.pelnonex.isymphonyz.thetraffy.utils.TimeStamp;
import com.pelnonex.isymphonyz.thetraffy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheTraffyNews extends Activity {
	
	Utils utils;
	
	ProgressDialog progressDialog;
	
	private ImageView btn_normal;
	private ImageView btn_route;
	private ImageView btn_nearby;
	private ImageView btn_news;
	private ImageView btn_dial;
	private ImageView btn_info;
	
	private ListView listview;
	private TheTraffyNewsListAdapter adapter;
	
	private ArrayList<String> idList;
	private ArrayList<String> nameList;
	private ArrayList<String> videoList;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private ArrayList<Double> distanceList;
	/**
	 * descriptionList, startTimeList, latitudeList and longitudeList are the four lists the task
	 * fills; index i of each describes one incident.
	 */
	private ArrayList<String> descriptionList;
	private ArrayList<String> startTimeList;
	
	String json = "";
	
	TimeStamp timestamp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Indeterminate and cancelable; apart from a back press, only onPostExecute closes it.
		progressDialog = ProgressDialog.show(TheTraffyNews.this,
												"TheTraffy",
												"Loading...",
												true,
												true
												);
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
		descriptionList = new ArrayList<String>();
		startTimeList = new ArrayList<String>();
		
		utils = new Utils();
		
		// Parsing happens off the main thread, and the list view is built only after it ends, so
		// the lists are complete when the adapter first reads them.
		new RetreiveFeedTask().execute("http://api.traffy.in.th/apis/apitraffy.php?api=getIncident&key=YOUR_API_KEY&appid=YOUR_APP_ID&format=JSON");
		
		btn_normal.setImageResource(R.drawable.btn_standard);
		// Each navigation button names its target as the package name plus a class-name string, so
		// a renamed screen class fails only at run time; finish() keeps this screen from staying
		// behind the new one.
		btn_normal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyHome");
				finish();
				startActivity(intent);
			}
		});
		
		btn_route.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyRoute");
				finish();
				startActivity(intent);
			}
		});
		
		btn_nearby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyNearBy");
				finish();
				startActivity(intent);
			}
		});
		
		// The current screen's button shows its pressed image and ignores taps.
		btn_news.setImageResource(R.drawable.btn_news_touch);
		btn_news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		btn_dial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffySpeedDial");
				finish();
				startActivity(intent);
			}
		});
		
		btn_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyInfo");
				finish();
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// A back press while the dialog shows only closes it. Otherwise an exit confirmation
		// appears, and only its buttons can close it.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("The Traffic");
			alertDialogBuilder
				.setMessage("Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						TheTraffyNews.this.finish();
					}
				  })
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
	
	public void adsCountTime() {
		
		// Runs ten seconds with a tick every two seconds, showing a toast on each tick and at the
		// end. onFinish starts a new timer, so once called it repeats without end.
		new CountDownTimer(10000, 2000) {

		     public void onTick(long millisUntilFinished) {
		    	 Toast.makeText(TheTraffyNews.this, "Count", Toast.LENGTH_SHORT).show();
		     }

		     public void onFinish() {
		    	 Toast.makeText(TheTraffyNews.this, "Finish", Toast.LENGTH_SHORT).show();
		    	 adsCountTime();
		     }
		  }.start();
	}
	
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		@Override
		protected String doInBackground(String... sUrl) {
			
			// Writes the json field from the worker thread; the same string is returned and passed
			// to onPostExecute.
			json = utils.getJSONfromURL(sUrl[0]);
			
			Log.d("JSON", json);
			
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing info or news key throws JSONException and leaves all lists empty.
				JSONArray news_array = jsonObject.getJSONObject("info").getJSONArray("news");
				// The catch lies outside the loop, so a failing item ends it: earlier items stay
				// and later ones are skipped.
				for (int x = 0; x < news_array.length(); x++) {
					// An entry is read whole before any list grows, so one that fails partway adds
					// nothing and the four lists stay in line.
					String description = news_array.getJSONObject(x).getString("description");
					// Drops the last seven characters of starttime; a 26-character value keeps its
					// first 19.
					String starttime = news_array.getJSONObject(x).getString("starttime")
							.substring(0, news_array.getJSONObject(x).getString("starttime").length() - 7);
					String latitude;
					String longitude;
					
					// A Point uses its point and a Line uses its startpoint. Other types have no
					// point for the map, so their entries are left out.
					if (news_array.getJSONObject(x).getJSONObject("location").getString("type").equals("Point") == true) {
						latitude = news_array.getJSONObject(x).getJSONObject("location").getJSONObject("point")
								.getString("latitude");
						longitude = news_array.getJSONObject(x).getJSONObject("location").getJSONObject("point")
								.getString("longitude");
					} else if (news_array.getJSONObject(x).getJSONObject("location").getString("type").equals("Line") == true) {
						latitude = news_array.getJSONObject(x).getJSONObject("location").getJSONObject("startpoint")
								.getString("latitude");
						longitude = news_array.getJSONObject(x).getJSONObject("location").getJSONObject("startpoint")
								.getString("longitude");
					} else {
						continue;
					}
					descriptionList.add(description);
					startTimeList.add(starttime);
					latitudeList.add(latitude);
					longitudeList.add(longitude);
				}
			} catch (JSONException e) {
				Log.d("JSON", "Exception: " + e.toString());
				e.printStackTrace();
			}
			
			
			
            return json;
		}

		@Override
		protected void onPostExecute(String json) {
			
			Log.d("JSON", json);
        	
        	// Built on the main thread after the task has filled all four lists.
        	adapter = new TheTraffyNewsListAdapter(TheTraffyNews.this, descriptionList, latitudeList, longitudeList);
			
			listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(adapter);
			listview.setCacheColorHint(Color.TRANSPARENT);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyNewsPreview");
					// Builds a static-map image URL centred on the incident, with one marker at
					// the same point.
					intent.putExtra("preview", "http://maps.googleapis.com/maps/api/staticmap?center=" +
							latitudeList.get(position) + "," + longitudeList.get(position) +
							"&size=720x405&zoom=16&maptype=roadmap&markers=%7C" + latitudeList.get(position) + "," +
							longitudeList.get(position) + "&sensor=false");
					intent.putExtra("news", descriptionList.get(position));
					// position indexes all four lists, which is why an item is added to all of
					// them or to none.
					intent.putExtra("starttime", startTimeList.get(position));
					startActivity(intent);
				}
			});
			
			// Closed here only if the user has not already dismissed it with back.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			
		}
	}
	
}

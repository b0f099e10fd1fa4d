/*
 * Shows traffic cameras sorted by distance from the device's first network location fix. onCreate
 * shows a progress dialog and starts a background task that downloads a JSON feed, parses each
 * "cctv" entry into parallel lists and measures a provisional distance from fixed coordinates.
 * When the task ends, location updates are requested. The first fix measures every distance again
 * with gps2m, sorts all lists together, fills the list view and removes the listener, and tapping
 * a row opens a preview screen with that camera's id, name and video. The bottom buttons switch to
 * sibling screens by class name.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnonex.isymphonyz.thetraffy.adapter.TheTraffyHomeListAdapter;
import com.pelnonex.isymphonyz.thetraffy.utils.TimeStamp;
import com.pelnonex.isymphonyz.thetraffy.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheTraffyNearBy extends Activity implements LocationListener {
	
	/**
	 * Set in onCreate; used to request updates once the feed has loaded, and to remove them on the
	 * first fix or in onDestroy.
	 */
	LocationManager mLocationManager;
	Location mLocation;
	Utils utils;
	
	ProgressDialog progressDialog;
	
	private ImageView btn_normal;
	private ImageView btn_route;
	private ImageView btn_nearby;
	private ImageView btn_news;
	private ImageView btn_dial;
	private ImageView btn_info;
	
	private ListView listview;
	private TheTraffyHomeListAdapter adapter;
	private TheTraffyHomeListAdapter nearby_adapter;
	
	/**
	 * Parallel lists filled by the feed task; index i of each list describes the same camera, so
	 * any change must touch all of them at the same index.
	 */
	private ArrayList<String> idList;
	private ArrayList<String> nameList;
	private ArrayList<String> videoList;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private ArrayList<Double> distanceList;
	/**
	 * When the feed task ends, these are pointed at the very lists above, so sorting them in
	 * onLocationChanged reorders both sets; the empty lists made in onCreate are replaced at that
	 * point.
	 */
	ArrayList<String> _idList;
	ArrayList<String> _nameList;
	ArrayList<String> _videoList;
	ArrayList<String> _latitudeList;
	ArrayList<String> _longitudeList;
	ArrayList<Double> _distanceList;
	
	Location location;
	private LocationManager locationManager;
	
	private String provider;
	
	/**
	 * Hold the latest fix written by onLocationChanged; zero until then.
	 */
	double longitude = 0;
	double latitude = 0;
	
	String json = "";
	
	TimeStamp timestamp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		timestamp = new TimeStamp();
		
		// Indeterminate and cancelable; the only code that dismisses it is the first fix in
		// onLocationChanged or a back press.
		progressDialog = ProgressDialog.show(TheTraffyNearBy.this,
				"TheTraffy",
				"GPS Synconizing",
				true,
				true
				);
		
		mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		Criteria criteria = new Criteria();
		criteria.setAccuracy( Criteria.ACCURACY_FINE );
		criteria.setPowerRequirement( Criteria.POWER_LOW );
		mLocationManager.getBestProvider( criteria, true );
		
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
		_idList = new ArrayList<String>();
		_nameList = new ArrayList<String>();
		_videoList = new ArrayList<String>();
		_latitudeList = new ArrayList<String>();
		_longitudeList = new ArrayList<String>();
		_distanceList = new ArrayList<Double>();
		
		utils = new Utils();
		
		// Download and parsing run off the main thread. Location updates are requested only in the
		// task's onPostExecute, so the lists are full before any fix is handled.
		new RetreiveFeedTask().execute("http://203.0.113.10/traffy/thetraffy.txt");
		
		btn_normal.setImageResource(R.drawable.btn_standard);
		// Each navigation button builds its target from the package name plus a class-name string,
		// so a renamed screen class fails only at run time; finish() closes this screen before the
		// next one starts.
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
		
		// This screen's own button shows its pressed image and does nothing when tapped.
		btn_nearby.setImageResource(R.drawable.btn_nearby_touch);
		btn_nearby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		btn_news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyNews");
				finish();
				startActivity(intent);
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
		// A back press while the progress dialog shows only closes it. Otherwise an exit
		// confirmation appears, and setCancelable(false) leaves its two buttons as the only way to
		// close it.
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
						TheTraffyNearBy.this.finish();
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
	
	@Override
	public void onLocationChanged(Location location) {
		
		mLocation = location;
		
		if( mLocation != null )
		{
			latitude = mLocation.getLatitude();
			longitude = mLocation.getLongitude();
			
			Log.d("Latitude", "Latitude: " + String.valueOf(latitude));
			Log.d("Longitude", "Longitude: " + String.valueOf(longitude));
			
			// Removing updates here means only the first fix is used and the list is built once.
			mLocationManager.removeUpdates(this);
			
			// The distances are measured again, from this fix.
			for (int x = 0; x < _distanceList.size(); x++) {
				// Coordinates are parsed again from the stored strings; the feed task keeps only
				// entries whose coordinates parse.
				_distanceList.set(x, gps2m((float) latitude, (float) longitude, Float.parseFloat(_latitudeList.get(x)), Float.parseFloat(_longitudeList.get(x))));
			}
			
			// Bubble sort all camera lists by ascending distance
			for (int x = 0; x < _distanceList.size(); x++) {
	        	// Each pass moves the largest remaining distance to the end, so pass x can stop x
	        	// places early. For example, [300, 100, 200] becomes [100, 300, 200] and then
	        	// [100, 200, 300]. All six lists swap the same pair, so each index still describes
	        	// one camera.
	        	for (int y = 1; y < _distanceList.size() - x; y++) {
	        		if (_distanceList.get(y - 1) > _distanceList.get(y)) {
	        			String _tempID = _idList.get(y - 1);
	        			String _tempName = _nameList.get(y - 1);
	        			String _tempVideo = _videoList.get(y - 1);
	        			String _tempLatitude = _latitudeList.get(y - 1);
	        			String _tempLongitude = _longitudeList.get(y - 1);
	        			double _tempDistance = _distanceList.get(y - 1);
	        			
	        			_idList.set(y - 1, _idList.get(y));
	        			_idList.set(y, _tempID);
	        			_nameList.set(y - 1, _nameList.get(y));
	        			_nameList.set(y, _tempName);
	        			_videoList.set(y - 1, _videoList.get(y));
	        			_videoList.set(y, _tempVideo);
	        			_latitudeList.set(y - 1, _latitudeList.get(y));
	        			_latitudeList.set(y, _tempLatitude);
	        			_longitudeList.set(y - 1, _longitudeList.get(y));
	        			_longitudeList.set(y, _tempLongitude);
	        			_distanceList.set(y - 1, _distanceList.get(y));
	        			_distanceList.set(y, _tempDistance);
	        		}
	        	}
	        }
			
			// Built only after sorting, so rows appear nearest first.
			nearby_adapter = new TheTraffyHomeListAdapter(TheTraffyNearBy.this, _idList, _nameList, timestamp.getTimeStamp());
			
			listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(nearby_adapter);
			listview.setCacheColorHint(Color.TRANSPARENT);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClassName(getPackageName(), getPackageName() + "." + "TheTraffyPreview");
					// position indexes the sorted lists, which is why every list was swapped
					// together.
					intent.putExtra("preview", _idList.get(position));
					intent.putExtra("title", _nameList.get(position));
					intent.putExtra("realtime", _videoList.get(position));
					startActivity(intent);
				}
			});
			
			// Without a fix, the dialog stays up until the user presses back.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a fix removes the listener otherwise, and the screen may close before one comes.
		mLocationManager.removeUpdates(this);
	}
	
	/**
	 * Required by LocationListener. Provider changes are ignored, so a disabled network provider
	 * is never reported to the user.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	// Great-circle distance in metres between two latitude/longitude points
	public double gps2m(float lat_a, float lng_a, float lat_b, float lng_b) {
		// pk converts degrees to radians. t1 + t2 equals cos(a1)·cos(b1)·cos(a2 − b2), so tt is
		// the central angle given by the spherical law of cosines.
		float pk = (float) (180/Math.PI);

		float a1 = lat_a / pk;
		float a2 = lng_a / pk;
		float b1 = lat_b / pk;
		float b2 = lng_b / pk;

		float t1 = FloatMath.cos(a1)*FloatMath.cos(a2)*FloatMath.cos(b1)*FloatMath.cos(b2);
		float t2 = FloatMath.cos(a1)*FloatMath.sin(a2)*FloatMath.cos(b1)*FloatMath.sin(b2);
		float t3 = FloatMath.sin(a1)*FloatMath.sin(b1);
		double tt = Math.acos(t1 + t2 + t3);
		
		// Central angle times a radius of 6366000 m. Two equator points one degree apart give
		// acos(cos 1°) ≈ 0.017453 rad, about 111,100 m; equal points give acos(1) = 0.
		return 6366000*tt;
	}
	
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		@Override
		protected String doInBackground(String... sUrl) {
			
			// Writes the json field from the worker thread; the same string is returned and passed
			// to onPostExecute.
			json = utils.getJSONfromURL(sUrl[0]);
		
			
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray cctv_array = jsonObject.getJSONArray("cctv");
				Log.d("JSON", "Lenght: " + cctv_array.length());
				// The catch lies outside the loop, so a failing entry ends it: earlier entries are
				// kept and later ones are skipped.
				for (int x = 0; x < cctv_array.length(); x++) {
					// An entry is read whole, and its coordinates checked as numbers, before any
					// list grows, so an entry that fails adds nothing and the lists stay in line.
					String id = cctv_array.getJSONObject(x).getString("id");
					String name = cctv_array.getJSONObject(x).getString("name");
					String video = cctv_array.getJSONObject(x).getString("video");
					String cctvLatitude = cctv_array.getJSONObject(x).getString("latitude");
					String cctvLongitude = cctv_array.getJSONObject(x).getString("longitude");
					Float.parseFloat(cctvLatitude);
					Float.parseFloat(cctvLongitude);
					idList.add(id);
					nameList.add(name);
					videoList.add(video);
					latitudeList.add(cctvLatitude);
					longitudeList.add(cctvLongitude);
				}
			} catch (JSONException | NumberFormatException e) {
				Log.d("JSON", "Exception: " + e.toString());
				e.printStackTrace();
			}
			
			// Runs even after a parse failure, over whatever entries were kept, so distanceList
			// matches the other lists in length.
			for (int x = 0; x < latitudeList.size(); x++) {
		        // Until the first fix, distances are measured from these fixed coordinates;
		        // onLocationChanged measures them again from the fix.
		        double distance = gps2m(Float.parseFloat("13.823349"), Float.parseFloat("100.55908"), Float.parseFloat(latitudeList.get(x)), Float.parseFloat(longitudeList.get(x)));
		        distanceList.add(distance);
		        
		        Log.d("Distance1", "Distance1: " + String.valueOf(distanceList.get(x)));
		    }
			
			// From here on the underscore fields name these same lists. onLocationChanged reads
			// and sorts them, and it can only run after this task has ended.
			_idList = idList;
			_nameList = nameList;
			_videoList = videoList;
			_latitudeList = latitudeList;
			_longitudeList = longitudeList;
			_distanceList = distanceList;
			
            return json;
		}

		@Override
		protected void onPostExecute(String json) {
			
			// Uses the network provider, asking for fixes at most every 10000 ms with no minimum
			// distance; the first fix then removes the listener.
			mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, TheTraffyNearBy.this);
			
			Log.d("JSON", json);
        	
		}
	}
}

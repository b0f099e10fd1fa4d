/*
 * Shows a camera snapshot with a title and offers a button that opens a live view outside this
 * screen. onCreate reads the "preview", "title" and "realtime" extras from the launching Intent.
 * It builds the snapshot address from the preview segment and a TimeStamp value, then hands that
 * address to ImageLoader with the target ImageView. The other buttons form the app's bottom bar:
 * they finish this screen before opening the next one by class name.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonex.isymphonyz.thetraffy.utils.ImageLoader;
import com.pelnonex.isymphonyz.thetraffy.utils.TimeStamp;

public class TheTraffyPreview extends Activity {
	private ImageView btn_normal;
	private ImageView btn_route;
	private ImageView btn_nearby;
	private ImageView btn_news;
	private ImageView btn_dial;
	private ImageView btn_info;
	ImageView btn_realtime;
	String preview;
	String realtime;
	String title;
	TextView txt_title;
	ImageView img_preview;
	ImageLoader imageLoader;
	TimeStamp timestamp;
	Bundle extras;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		btn_normal = (ImageView) findViewById(R.id.btn_normal);
		btn_route = (ImageView) findViewById(R.id.btn_route);
		btn_nearby = (ImageView) findViewById(R.id.btn_nearby);
		btn_news = (ImageView) findViewById(R.id.btn_news);
		btn_dial = (ImageView) findViewById(R.id.btn_dial);
		btn_info = (ImageView) findViewById(R.id.btn_info);

		timestamp = new TimeStamp();
		imageLoader = new ImageLoader(getApplicationContext());

		// The screen must be started with an extras Bundle. If the Intent carries none,
		// getExtras() returns null and the following reads throw.
		extras = this.getIntent().getExtras();
		preview = extras.getString("preview");
		title = extras.getString("title");
		realtime = extras.getString("realtime");
		
		img_preview = (ImageView) findViewById(R.id.img_preview);
		// The image address is built from the camera segment and the current timestamp. For
		// example, preview "cam7" and timestamp "1000" give ".../HostName/cam7/1000_320.jpg". The
		// timestamp is read once, so that the tag and the loaded address stay identical.
		String url = "http://camera-images.example/snapshots/HostName/"+preview+"/"+timestamp.getTimeStamp()+"_320.jpg";
		img_preview.setTag(url);
		imageLoader.DisplayImage(url, this,
				img_preview);
		
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(title);
		
		btn_realtime = (ImageView) findViewById(R.id.btn_realtime);
		btn_realtime.setImageResource(R.drawable.btn_realtime);
		btn_realtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// There is no finish() here, so this screen stays underneath the viewer and Back
				// returns to it. Uri.parse accepts any string. If no installed app handles the
				// resulting URI, startActivity throws ActivityNotFoundException.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(realtime));
				startActivity(intent);
			}
		});
		// btn_normal gets its touch drawable. Unlike the other navigation buttons, it only
		// finishes, returning to the activity below rather than opening a new one.
		btn_normal.setImageResource(R.drawable.btn_standard_touch);
		btn_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		btn_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyRoute");
				// Finishing first keeps this screen out of the back stack. The nearby, news, dial
				// and info handlers use the same order.
				finish();
				startActivity(i);
				
			}
		});
		btn_nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyNearBy");
				finish();
				startActivity(i);
				
			}
		});
		btn_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyNews");
				finish();
				startActivity(i);
				
			}
		});
		btn_dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffySpeedDial");
				finish();
				startActivity(i);
				
			}
		});
		btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyInfo");
				finish();
				startActivity(i);
			}
		});
		
	}

	

}

/*
 * Shows one news item passed in by the launching Intent: a preview image loaded through
 * ImageLoader, a start time and the news text, under a bar of six navigation buttons. onCreate
 * reads the "preview", "news" and "starttime" extras, so the caller must supply an extras Bundle
 * holding those keys. Without one, getExtras() returns null and onCreate fails on the next line.
 * Every navigation button except news finishes this screen and opens another activity in the same
 * package, named by string. The news button only finishes it.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonex.isymphonyz.thetraffy.utils.ImageLoader;
import com.pelnonex.isymphonyz.thetraffy.utils.TimeStamp;

public class TheTraffyNewsPreview extends Activity {
	private ImageView btn_normal;
	private ImageView btn_route;
	private ImageView btn_nearby;
	private ImageView btn_news;
	private ImageView btn_dial;
	private ImageView btn_info;
	String preview;
	String news;
	String starttime;
	String title;
	TextView txt_sponser;
	TextView txt_title;
	TextView txt_news;
	TextView txt_starttime;
	ImageView img_preview;
	ImageLoader imageLoader;
	TimeStamp timestamp;
	Bundle extras;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_preview);

		btn_normal = (ImageView) findViewById(R.id.btn_normal);
		btn_route = (ImageView) findViewById(R.id.btn_route);
		btn_nearby = (ImageView) findViewById(R.id.btn_nearby);
		btn_news = (ImageView) findViewById(R.id.btn_news);
		btn_dial = (ImageView) findViewById(R.id.btn_dial);
		btn_info = (ImageView) findViewById(R.id.btn_info);

		timestamp = new TimeStamp();
		imageLoader = new ImageLoader(getApplicationContext());

		extras = this.getIntent().getExtras();
		preview = extras.getString("preview");
		news = extras.getString("news");
		starttime = extras.getString("starttime");
		
		img_preview = (ImageView) findViewById(R.id.img_preview);
		// The tag is set to the same string that DisplayImage receives on the next line.
		img_preview.setTag(preview);
		imageLoader.DisplayImage(preview, this, img_preview);
		
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_starttime.setText(starttime);
		
		txt_news = (TextView) findViewById(R.id.txt_news);
		txt_news.setText(news);
		// Only two buttons get an explicit drawable here. The news button below gets its touch
		// image, and the others keep whatever the layout gives them.
		btn_normal.setImageResource(R.drawable.btn_standard);
		btn_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyHome");
				// finish() runs before startActivity, so this screen leaves the back stack and
				// Back from the target does not return here. The route, nearby, dial and info
				// handlers follow the same order.
				finish();
				startActivity(i);
				
			}
		});
		btn_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyRoute");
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
		btn_news.setImageResource(R.drawable.btn_news_touch);
		btn_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Only closes this screen, so the user lands on whatever activity sits below it in
				// the task.
				finish();
				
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

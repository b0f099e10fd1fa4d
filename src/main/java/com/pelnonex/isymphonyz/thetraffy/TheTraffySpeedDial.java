/*
 * Lists eleven fixed names, each with the matching entry from a parallel list of numbers, and
 * shows them through TheTraffySpeedDialListAdapter in a ListView. The two lists are paired by
 * index, so an entry added to one must go into the other at the same position. The navigation bar
 * finishes this screen before opening another activity by class name. Back is intercepted to ask
 * for confirmation before the screen closes.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnonex.isymphonyz.thetraffy.adapter.TheTraffySpeedDialListAdapter;

import java.util.ArrayList;

public class TheTraffySpeedDial extends Activity {
	private ImageView btn_normal;
	private ImageView btn_route;
	private ImageView btn_nearby;
	private ImageView btn_news;
	private ImageView btn_dial;
	private ImageView btn_info;

	private ListView listView;
	private TheTraffySpeedDialListAdapter adapter;

	/**
	 * Display names. Element i belongs with numberList element i.
	 */
	private ArrayList<String> nameList;
	private ArrayList<String> numberList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speeddial);

		btn_normal = (ImageView) findViewById(R.id.btn_normal);
		btn_route = (ImageView) findViewById(R.id.btn_route);
		btn_nearby = (ImageView) findViewById(R.id.btn_nearby);
		btn_news = (ImageView) findViewById(R.id.btn_news);
		btn_dial = (ImageView) findViewById(R.id.btn_dial);
		btn_info = (ImageView) findViewById(R.id.btn_info);

		nameList = new ArrayList<String>();
		// The names are stored as Unicode escapes, and their insertion order sets the row order.
		nameList.add("\u0e2a\u0e32\u0e22\u0e14\u0e48\u0e27\u0e19\u0e1b\u0e23\u0e30\u0e01\u0e31\u0e19\u0e2a\u0e31\u0e07\u0e04\u0e21");
		nameList.add("\u0e2a\u0e32\u0e22\u0e14\u0e48\u0e27\u0e19 \u0e2a\u0e1b\u0e2a\u0e0a.");
		nameList.add("\u0e40\u0e2b\u0e15\u0e38\u0e14\u0e48\u0e27\u0e19\u0e40\u0e2b\u0e15\u0e38\u0e23\u0e49\u0e32\u0e22");
		nameList.add("\u0e40\u0e2b\u0e15\u0e38\u0e40\u0e1e\u0e25\u0e34\u0e07\u0e44\u0e2b\u0e21\u0e49");
		nameList.add("\u0e2b\u0e19\u0e48\u0e27\u0e22\u0e41\u0e1e\u0e17\u0e22\u0e4c\u0e01\u0e39\u0e49\u0e0a\u0e35\u0e1e \u0e01\u0e17\u0e21.");
		nameList.add("\u0e28\u0e39\u0e19\u0e22\u0e4c\u0e19\u0e40\u0e23\u0e19\u0e17\u0e23");
		nameList.add("Hotline \u0e04\u0e25\u0e32\u0e22\u0e40\u0e04\u0e23\u0e35\u0e22\u0e14");
		nameList.add("\u0e2a\u0e32\u0e22\u0e14\u0e48\u0e27\u0e19\u0e1c\u0e39\u0e49\u0e1a\u0e23\u0e34\u0e42\u0e20\u0e04\u0e01\u0e31\u0e1a \u0e2d\u0e22.");
		nameList.add("\u0e2a\u0e32\u0e22\u0e14\u0e48\u0e27\u0e19\u0e23\u0e49\u0e2d\u0e07\u0e17\u0e38\u0e01\u0e02\u0e4c \u0e2a\u0e04\u0e1a.");
		nameList.add("\u0e2a\u0e32\u0e22\u0e14\u0e48\u0e27\u0e19\u0e1a\u0e31\u0e15\u0e23\u0e17\u0e2d\u0e07");
		nameList.add("\u0e28\u0e39\u0e19\u0e22\u0e4c\u0e41\u0e08\u0e49\u0e07\u0e02\u0e48\u0e32\u0e27\u0e22\u0e32\u0e40\u0e2a\u0e1e\u0e15\u0e37\u0e14");
		
		// Numbers are kept as strings in nameList's order. The value at index 1 repeats at index
		// 9, so pairing depends on position, not value.
		numberList = new ArrayList<String>(); 
		numberList.add("1506");
		numberList.add("1330");
		numberList.add("191");
		numberList.add("199");
		numberList.add("1555");
		numberList.add("1669");
		numberList.add("1667");
		numberList.add("1556");
		numberList.add("1166");
		numberList.add("1330");
		numberList.add("1688");

		btn_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyHome");
				// Because finish() is called directly before startActivity, onBackPressed and its
				// confirmation are not involved in leaving this way. The route, nearby, news and
				// info handlers do the same.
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
		btn_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClassName(getPackageName(), getPackageName() + ".TheTraffyNews");
				finish();
				startActivity(i);

			}
		});
		btn_dial.setImageResource(R.drawable.btn_dial_touch);
		btn_dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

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

		// The adapter is built only after both lists hold all eleven entries, so it receives
		// complete lists of equal length.
		adapter = new TheTraffySpeedDialListAdapter(this, nameList, numberList);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		// A transparent cache color hint stops ListView from painting a solid color behind rows
		// while scrolling, so the layout background stays visible.
		listView.setCacheColorHint(Color.TRANSPARENT);

	}

	/**
	 * Replaces the default Back behaviour: instead of finishing at once, it shows a Yes/No dialog
	 * and finishes only on Yes.
	 */
	@Override
	public void onBackPressed() {
		// setCancelable(false) below means Back or a tap outside cannot dismiss the dialog, so the
		// user must choose one of its two buttons.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("The Traffic");

		// set dialog message
		alertDialogBuilder.setMessage("Do you want to exit?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Uses the outer instance, because this inside the anonymous listener
						// refers to the listener itself.
						TheTraffySpeedDial.this.finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// No only dismisses the dialog, and the activity stays open.
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
}

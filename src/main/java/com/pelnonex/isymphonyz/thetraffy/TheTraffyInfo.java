/*
 * Shows one image under a bottom bar of six section buttons and turns that bar into navigation
 * between screens. Subclasses such as TheTraffyRoute set the three protected fields in their
 * constructors. Those constructors run before onCreate reads the fields, so the same layout can
 * show another image and highlight another button. Clicking another section's button finishes this
 * screen and starts that section by class name, and Back asks before finishing.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The Info section, reached from the bottom bar: one image. TheTraffyRoute shows its own section
 * in the same layout.
 */
public class TheTraffyInfo extends Activity {
	/** The image that this section shows, its button in the bar and that button's touch image. */
	protected int image = R.drawable.img_info;
	/**
	 * section() compares each bar id with this one to pick the single button that is highlighted
	 * and left without a click handler.
	 */
	protected int currentButton = R.id.btn_info;
	protected int currentButtonTouch = R.drawable.btn_info_touch;

	private ImageView img_preview;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold img_preview and all six bar ids; if one is missing, findViewById
		// returns null and the next call on it throws.
		setContentView(R.layout.info);

		img_preview = (ImageView) findViewById(R.id.img_preview);
		img_preview.setImageResource(image);

		section(R.id.btn_normal, "TheTraffyHome");
		section(R.id.btn_route, "TheTraffyRoute");
		section(R.id.btn_nearby, "TheTraffyNearBy");
		section(R.id.btn_news, "TheTraffyNews");
		section(R.id.btn_dial, "TheTraffySpeedDial");
		section(R.id.btn_info, "TheTraffyInfo");
	}

	/**
	 * Wires one button of the bar: it finishes this screen, then starts its section. The current
	 * section's button shows its touch image and its click does nothing.
	 */
	private void section(int id, final String className) {
		ImageView button = (ImageView) findViewById(id);
		// In TheTraffyRoute, for example, btn_route matches, so it gets btn_route_touch and no
		// listener, while btn_info gets a listener that opens TheTraffyInfo.
		if (id == currentButton) {
			button.setImageResource(currentButtonTouch);
			return;
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				// The simple name is appended to the package name, so "TheTraffyNews" becomes the
				// package name plus ".TheTraffyNews"; every section must therefore live in the
				// app's own package.
				i.setClassName(getPackageName(), getPackageName() + "." + className);
				// Finishing first keeps the section just left off the back stack, so Back in the
				// new section does not return here.
				finish();
				startActivity(i);
			}
		});
	}

	/** Back asks first; "Yes" finishes this activity only. */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("The Traffic");
		// Not cancelable: Back or a touch outside does not dismiss the question, and only Yes or
		// No closes it.
		alertDialogBuilder.setMessage("Do you want to exit?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TheTraffyInfo.this.finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}

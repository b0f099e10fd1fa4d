/*
 * Checks that the speed-dial screen lists its hotlines and that a row's call image opens the
 * dialer with that row's number.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpeedDialTest extends Host {

	@Test
	public void speedDialListsTheHotlinesAndACallImageDialsItsNumber() {
		Activity dial = Robolectric.setupActivity(TheTraffySpeedDial.class);
		ListView list = (ListView) dial.findViewById(R.id.listView);
		// Eleven hotlines. Row 2 shows its number last, because the adapter puts the number on the
		// line after the name.
		assertEquals(11, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertTrue(((TextView) row.findViewById(R.id.txt_name)).getText().toString().endsWith("191"));

		row.findViewById(R.id.img_call).performClick();
		// The test expects the screen's shadow to record the dial intent, so the adapter must have
		// been given the screen as its context.
		Intent call = shadowOf(dial).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:191"), call.getData());
	}
}

/*
 * Drives the three splash pages under Robolectric: the first shows the splash image, ignores Back
 * and starts the second on a touch, and the third starts home on a touch. Starts happen
 * asynchronously, so each check polls with idleUntil.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends Host {

	@Test
	public void splashPagesGoOnAtATouchToHomeAndIgnoreBack() throws Exception {
		Activity first = Robolectric.setupActivity(TheTraffyLandingPage01.class);
		ImageView image = (ImageView) first.findViewById(R.id.img_landingpage);
		assertEquals(R.drawable.img_traffy, shadowOf(image.getDrawable()).getCreatedFromResId());
		first.onBackPressed();
		assertFalse(first.isFinishing());
		assertEquals(TheTraffyLandingPage02.class.getName(), nextAfterTouch(first));
		// The splash thread finishes its page just after it starts the next one.
		idleUntil(first::isFinishing);

		assertEquals(TheTraffyHome.class.getName(), nextAfterTouch(Robolectric.setupActivity(TheTraffyLandingPage03.class)));
	}

	private static String nextAfterTouch(Activity page) throws InterruptedException {
		// A single ACTION_DOWN at (0,0) with no matching UP, so the page must react to the down
		// alone.
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		// Unlike peek, this removes the intent from the shadow's queue.
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}
}

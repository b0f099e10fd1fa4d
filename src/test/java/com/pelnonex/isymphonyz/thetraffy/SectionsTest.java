/*
 * Checks the navigation shared by all screens. It covers Info's and Route's images and highlights,
 * and every bar button on every screen, including both previews. It also covers the loading dialog
 * and exit question on Back, and Home's counting toasts on the looper clock. The three arrays are
 * parallel: index i pairs a bar id with the section it opens and with the image it shows when it
 * is the current screen's own button.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SectionsTest extends Host {
	/** The bar's buttons, each with the section that it opens and its highlighted image. */
	private static final int[] BUTTONS = { R.id.btn_normal, R.id.btn_route, R.id.btn_nearby, R.id.btn_news, R.id.btn_dial, R.id.btn_info };
	private static final String[] SECTIONS = { "TheTraffyHome", "TheTraffyRoute", "TheTraffyNearBy", "TheTraffyNews", "TheTraffySpeedDial", "TheTraffyInfo" };
	/**
	 * Must stay in the same order as BUTTONS and SECTIONS; index 0 is the Home button, whose
	 * touched image is btn_standard_touch.
	 */
	private static final int[] TOUCHED = { R.drawable.btn_standard_touch, R.drawable.btn_route_touch, R.drawable.btn_nearby_touch,
			R.drawable.btn_news_touch, R.drawable.btn_dial_touch, R.drawable.btn_info_touch };

	@Test
	public void infoAndRouteShowTheirImageAndHighlightTheirButton() throws Exception {
		Activity info = Robolectric.setupActivity(TheTraffyInfo.class);
		assertEquals(R.drawable.img_info, image(info, R.id.img_preview));
		assertEquals(R.drawable.btn_info_touch, image(info, R.id.btn_info));
		// The other section's button keeps its plain image; only the screen's own button is
		// swapped.
		assertEquals(R.drawable.btn_route, image(info, R.id.btn_route));

		Activity route = Robolectric.setupActivity(TheTraffyRoute.class);
		assertEquals(R.drawable.img_underconstruction, image(route, R.id.img_preview));
		assertEquals(R.drawable.btn_route_touch, image(route, R.id.btn_route));
		assertEquals(R.drawable.btn_info, image(route, R.id.btn_info));
	}

	/**
	 * On every screen, a button of another section finishes the screen and starts that section. The
	 * screen's own button is highlighted and does nothing, or, on a preview, only closes it.
	 */
	@Test
	public void eachBarButtonOpensItsSection() throws Exception {
		Intent camera = intent("TheTraffyPreview").putExtra("preview", "cam101").putExtra("title", "Victory Monument")
				.putExtra("realtime", "http://camera-video.example/live/cam101");
		Intent incident = intent("TheTraffyNewsPreview").putExtra("news", "Flooding").putExtra("starttime", "2026-12-15 10:30:00")
				.putExtra("preview", "http://maps.googleapis.com/maps/api/staticmap?center=13.7649,100.5383&size=720x405");
		// Each entry holds the intent, the index of the bar button treated as the screen's own,
		// and whether pressing that button finishes the screen. The camera preview claims Home's
		// button and the incident preview claims News's.
		Object[][] screens = { { intent("TheTraffyHome"), 0, false }, { intent("TheTraffyRoute"), 1, false },
				{ intent("TheTraffyNearBy"), 2, false }, { intent("TheTraffyNews"), 3, false },
				{ intent("TheTraffySpeedDial"), 4, false }, { intent("TheTraffyInfo"), 5, false },
				{ camera, 0, true }, { incident, 3, true } };
		for (Object[] screen : screens) {
			int own = (Integer) screen[1];
			for (int b = 0; b < BUTTONS.length; b++) {
				// A fresh screen for every button, since clicking another section's button
				// finishes the screen; 8 screens times 6 buttons make 48 launches.
				Activity activity = show((Intent) screen[0]);
				String where = activity.getLocalClassName() + " button " + SECTIONS[b];
				activity.findViewById(BUTTONS[b]).performClick();
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (b == own) {
					assertEquals(where, TOUCHED[b], image(activity, BUTTONS[b]));
					assertNull(where, next);
					// On a section, the own button starts nothing and the screen stays. On a
					// preview, it also starts nothing, but the screen finishes.
					assertEquals(where, screen[2], activity.isFinishing());
				} else {
					// Only the component is compared, so the check holds whatever else the started
					// intent carries.
					assertEquals(where, intent(SECTIONS[b]).getComponent(), next.getComponent());
					assertTrue(where, activity.isFinishing());
				}
			}
		}
	}

	@Test
	public void backClosesTheLoadingDialogThenAsksBeforeExit() throws Exception {
		// The feed has not answered yet.
		ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
		// With every task only queued and never run, the loading dialog that Home shows at start
		// stays open. Nothing is counted, so stopServers does not wait on these tasks.
		Activity home = Robolectric.setupActivity(TheTraffyHome.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first Back only closes the loading dialog and does not ask about exiting.
		home.onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// No leaves Home running; Yes then finishes it.
		answerExitQuestion(home, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		answerExitQuestion(home, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void adsCountTimeToastsEveryTwoSecondsAndStartsAgainAfterTen() throws Exception {
		TheTraffyHome home = Robolectric.setupActivity(TheTraffyHome.class);
		// Lets the feed's and images' tasks end and their posts run before the clock is advanced,
		// so only the counting posts remain.
		idleUntilTasksEnd();
		home.adsCountTime();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Count", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, ShadowToast.shownToastCount());
		// Trace: a Count toast at 0, 2, 4, 6 and 8 s makes five, then at 10 s a Finish toast and a
		// new Count make seven, the last one being Count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(ShadowToast.showedToast("Finish"));
		assertEquals(7, ShadowToast.shownToastCount());
		assertEquals("Count", ShadowToast.getTextOfLatestToast());
	}

	private static void answerExitQuestion(Activity screen, int button) {
		screen.onBackPressed();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(question).getMessage().toString());
		question.getButton(button).performClick();
		// Runs any work the click posted, so isFinishing reflects the answer.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int image(Activity screen, int id) {
		// Reads which drawable resource the view's current image was created from.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}

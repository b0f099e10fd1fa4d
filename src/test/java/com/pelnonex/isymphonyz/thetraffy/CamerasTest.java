/*
 * Drives the camera screens against the feed and images that the servers hold. Home lists the
 * feed's cameras and opens a preview, and an empty feed gives an empty list. A preview loads its
 * snapshot and opens the live video, and NearBy orders cameras by distance from a simulated fix.
 * Each step is waited on through Host's idle loops, since feeds and images arrive on task threads
 * and reach the views through the main looper.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CamerasTest extends Host {
	@Test
	public void homeListsTheFeedAndOpensACamerasPreview() throws Exception {
		Activity home = Robolectric.setupActivity(TheTraffyHome.class);
		ListView list = (ListView) home.findViewById(R.id.listview);
		// The test treats the loading dialog's closing as the sign that the feed has been handled,
		// and reads the list only then.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("Victory Monument", "Silom Road", "Lat Phrao Intersection", "Mo Chit Bus Terminal"), names(list));

		// Clicking position 1 must open the second camera's preview, with its id, name and
		// live-video address as extras; see assertOpensPreview.
		shadowOf(list).performItemClick(1);
		assertOpensPreview(home, "cam102", "Silom Road");
	}

	@Test
	public void aFeedWithoutCamerasLeavesTheListEmptyAndClosesTheDialog() throws Exception {
		// A feed object without the cameras' array must give an empty list rather than an error.
		serve("traffy/thetraffy.txt", "{}");

		Activity home = Robolectric.setupActivity(TheTraffyHome.class);
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Waits for the adapter itself, then checks separately that the dialog closed as well, so
		// a feed without cameras must still end the loading state.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void previewShowsTheSnapshotAndOpensTheVideo() throws Exception {
		Intent intent = intent("TheTraffyPreview").putExtra("preview", "cam102").putExtra("title", "Silom Road")
				.putExtra("realtime", "http://camera-video.example/live/cam102");
		Activity preview = show(intent);
		assertEquals("Silom Road", ((TextView) preview.findViewById(R.id.txt_title)).getText().toString());
		ImageView snapshot = (ImageView) preview.findViewById(R.id.img_preview);
		// The snapshot arrives through ImageLoader's background task and a post to the main
		// looper, so the test polls for the drawable.
		idleUntil(() -> snapshot.getDrawable() != null);
		// Only the prefix is compared, because the rest of the address holds the current time from
		// TimeStamp.
		assertTrue(servers.requests.get(0).startsWith("http://camera-images.example/snapshots/HostName/cam102/"));

		// The live-video button must start an ACTION_VIEW intent on the realtime extra.
		preview.findViewById(R.id.btn_realtime).performClick();
		Intent video = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(Uri.parse("http://camera-video.example/live/cam102"), video.getData());
	}

	@Test
	public void nearbyListsTheNearestCameraFirstAtTheFirstFix() throws Exception {
		ListView list = nearbyAfterAFixAt(13.7285, 100.5335);
		// The expected order is by distance from the fix, nearest first. The fix lies closest to
		// the camera that Home lists second.
		assertEquals(List.of("Silom Road", "Victory Monument", "Mo Chit Bus Terminal", "Lat Phrao Intersection"), names(list));
		// Position 0 is the nearest camera, so the click must open its preview rather than that of
		// the feed's first camera.
		shadowOf(list).performItemClick(0);
		assertOpensPreview((Activity) list.getContext(), "cam102", "Silom Road");
	}

	@Test
	public void nearbyKeepsTheCamerasBeforeOneWithoutANumberForItsLatitude() throws Exception {
		// The second camera's latitude holds no number.
		serve("traffy/thetraffy.txt", "{\"cctv\":["
				+ "{\"id\":\"cam101\",\"name\":\"Victory Monument\",\"video\":\"v\",\"latitude\":\"13.7649\",\"longitude\":\"100.5383\"},"
				+ "{\"id\":\"cam102\",\"name\":\"Silom Road\",\"video\":\"v\",\"latitude\":\"\",\"longitude\":\"100.5340\"}]}");
		// Only the camera before the one without a number remains, and the screen still lists it
		// rather than failing.
		assertEquals(List.of("Victory Monument"), names(nearbyAfterAFixAt(13.7285, 100.5335)));
	}

	private ListView nearbyAfterAFixAt(double latitude, double longitude) throws InterruptedException {
		Activity nearby = Robolectric.setupActivity(TheTraffyNearBy.class);
		// The tasks started by creating the screen end before the fix is simulated, so the fix
		// arrives with nothing still loading.
		idleUntilTasksEnd();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Robolectric's LocationManager shadow hands the fix to the listeners the screen
		// registered, as a provider update would.
		shadowOf((LocationManager) nearby.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return (ListView) nearby.findViewById(R.id.listview);
	}

	@Test
	public void gps2mGivesAbout111KilometresForOneDegreeOfLatitude() {
		// Two points one degree of latitude apart on the same longitude: gps2m must return 111100
		// metres, give or take 300.
		assertEquals(111100, new TheTraffyNearBy().gps2m(13f, 100.5f, 14f, 100.5f), 300);
	}

	private static void assertOpensPreview(Activity screen, String id, String name) {
		// Reads the next intent the screen started, so it must be called after the click and
		// before any other start is read.
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(TheTraffyPreview.class.getName(), preview.getComponent().getClassName());
		assertEquals(id, preview.getStringExtra("preview"));
		assertEquals(name, preview.getStringExtra("title"));
		assertEquals("http://camera-video.example/live/" + id, preview.getStringExtra("realtime"));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with a null convertView and only its txt_name is read, so
			// the names do not depend on which rows are laid out.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_name)).getText().toString());
		}
		return names;
	}
}

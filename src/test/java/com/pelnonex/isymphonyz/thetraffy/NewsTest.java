/*
 * Checks the incident list and its preview against the servers' incidents: how many rows appear,
 * what a row shows, which incidents are left out, and the extras a click hands to
 * TheTraffyNewsPreview. MAP is the map address expected in a preview's extras, and the preview
 * screen must fetch it unchanged.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NewsTest extends Host {
	/**
	 * Larger than the 120x90 map that TheTraffyNewsListAdapter builds for a row; it is centred on
	 * one incident's point and marked there.
	 */
	private static final String MAP = "http://maps.googleapis.com/maps/api/staticmap?center=13.7325,100.5290"
			+ "&size=720x405&zoom=16&maptype=roadmap&markers=%7C13.7325,100.5290&sensor=false";
	private static final String ROAD_WORKS = "Road works on Rama IV Road from Sam Yan to Lumphini";

	@Test
	public void newsListsTheIncidentsAndOpensTheLineIncidentsPreview() throws Exception {
		Activity news = Robolectric.setupActivity(TheTraffyNews.class);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) news.findViewById(R.id.listview);
		// The default incident data yields three rows.
		assertEquals(3, list.getAdapter().getCount());
		TextView header = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_header);
		assertEquals(ROAD_WORKS, header.getText().toString());

		shadowOf(list).performItemClick(1);
		Intent preview = shadowOf(news).getNextStartedActivity();
		assertEquals(TheTraffyNewsPreview.class.getName(), preview.getComponent().getClassName());
		// The click hands over the whole map address, not the bare coordinates.
		assertEquals(MAP, preview.getStringExtra("preview"));
		assertEquals(ROAD_WORKS, preview.getStringExtra("news"));
		// The start time reaches the preview without its fractional seconds; the second test's
		// data shows the longer form it is cut from.
		assertEquals("2026-12-15 09:10:00", preview.getStringExtra("starttime"));
	}

	@Test
	public void newsLeavesOutAnIncidentWithoutAPointAndEndsAtOneWithoutALocation() throws Exception {
		// Four incidents: a Point with a point, an Area without one, a Line with a startpoint, and
		// one with no location at all.
		serve("incidents.json", "{\"info\":{\"news\":["
				+ "{\"description\":\"A\",\"starttime\":\"2026-12-15 07:45:00.000000\",\"location\":{\"type\":\"Point\",\"point\":{\"latitude\":\"13.8120\",\"longitude\":\"100.5610\"}}},"
				+ "{\"description\":\"B\",\"starttime\":\"2026-12-15 08:00:00.000000\",\"location\":{\"type\":\"Area\"}},"
				+ "{\"description\":\"C\",\"starttime\":\"2026-12-15 09:10:00.000000\",\"location\":{\"type\":\"Line\",\"startpoint\":{\"latitude\":\"13.7325\",\"longitude\":\"100.5290\"}}},"
				+ "{\"description\":\"D\",\"starttime\":\"2026-12-15 10:30:00.000000\"}]}}");
		Activity news = Robolectric.setupActivity(TheTraffyNews.class);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) news.findViewById(R.id.listview);
		// The Area incident is left out and the list ends at the incident without a location, so
		// only the Point and Line incidents remain.
		assertEquals(2, list.getAdapter().getCount());

		// Row 1 is the Line incident, whose map is centred on its startpoint; those coordinates
		// equal MAP's.
		shadowOf(list).performItemClick(1);
		Intent preview = shadowOf(news).getNextStartedActivity();
		assertEquals(MAP, preview.getStringExtra("preview"));
		assertEquals("C", preview.getStringExtra("news"));
		assertEquals("2026-12-15 09:10:00", preview.getStringExtra("starttime"));
	}

	@Test
	public void newsPreviewShowsTheMapTheStartTimeAndTheText() throws Exception {
		Activity preview = show(intent("TheTraffyNewsPreview").putExtra("preview", MAP).putExtra("news", ROAD_WORKS)
				.putExtra("starttime", "2026-12-15 09:10:00"));
		assertEquals("2026-12-15 09:10:00", ((TextView) preview.findViewById(R.id.txt_starttime)).getText().toString());
		assertEquals(ROAD_WORKS, ((TextView) preview.findViewById(R.id.txt_news)).getText().toString());
		ImageView map = (ImageView) preview.findViewById(R.id.img_preview);
		idleUntil(() -> map.getDrawable() != null);
		// The preview must request MAP exactly as given, with no parameters added.
		assertEquals(MAP, servers.requests.get(0));
	}
}

/*
 * Loads images into views with an in-memory cache. A cache hit is shown at once on the calling
 * thread. A miss starts an AsyncTask that downloads the bytes with Utils.download, decodes them,
 * caches the bitmap and posts it to the UI thread. The cache map is shared by the UI thread and
 * the task threads, hence its synchronized wrapper.
 */
package com.pelnonex.isymphonyz.thetraffy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from their addresses off the UI thread and keeps the decoded ones in memory, so
 * that an address already loaded shows at once.
 */
public class ImageLoader {

	/**
	 * Keyed by the full address, so two snapshot addresses that differ only in their timestamp
	 * part are separate entries.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public ImageLoader(Context context) {
	}

	/**
	 * Shows the image at url in imageView. The caller sets the view's tag to url first; the image
	 * is set only while the tag still equals url, as list rows are reused for other entries. A
	 * failed load leaves the view as it was.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		// Must be called on the UI thread, because a hit sets the image directly.
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				final Bitmap bitmap;
				try {
					byte[] data = Utils.download(url);
					// decodeByteArray returns null for bytes that are not an image; that case is
					// handled below.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (IOException e) {
					Log.d("ImageLoader", url + ": " + e.toString());
					return null;
				}
				// Nothing is cached and nothing is set, so the view keeps its cleared state and a
				// later call for this address downloads again.
				if (bitmap == null) {
					return null;
				}
				// Stored before the post, so the next display of this address is a hit even if the
				// row has moved on.
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// A view reused for another address now carries that address as its tag,
						// so this bitmap is dropped for it.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
				return null;
			}
		}.execute();
	}
}

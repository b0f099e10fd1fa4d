/*
 * Fetches whole HTTP response bodies. download returns the bytes and is used by ImageLoader in
 * this package. getJSONfromURL decodes those bytes as UTF-8, and on any IOException it logs the
 * error and returns "".
 */
package com.pelnonex.isymphonyz.thetraffy.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

	/**
	 * Returns the body of an HTTP GET of url as UTF-8 text. A failed request gives "", which the
	 * callers' JSON parsing turns into an empty list.
	 */
	public String getJSONfromURL(String url) {
		try {
			return new String(download(url), "UTF-8");
		} catch (IOException e) {
			Log.e("Utils", "getJSONfromURL " + url + ": " + e.toString());
			return "";
		}
	}

	/** The body of an HTTP GET of url; an error status throws. */
	static byte[] download(String url) throws IOException {
		// A plain openConnection with its default request method, which is GET.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on any exception alike, so the connection is disconnected either
			// way.
			connection.disconnect();
		}
	}
}

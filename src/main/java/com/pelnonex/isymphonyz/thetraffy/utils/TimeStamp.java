/*
 * Whole seconds since the epoch as text; the millisecond remainder is dropped, so 5999 ms gives
 * "5".
 */
package com.pelnonex.isymphonyz.thetraffy.utils;

public class TimeStamp {

	/** The current time in seconds since the epoch, as text; it names a camera's snapshot. */
	public String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}

/*
 * A screen subclasses LocationResult to receive a location fix through gotLocation.
 */
package com.pelnonex.isymphonyz.thetraffy.utils;

import android.location.Location;

/** Hands a location fix to the screen that asked for it. */
public class MyLocation {

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}

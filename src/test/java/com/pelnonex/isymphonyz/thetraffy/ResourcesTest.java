/*
 * Compares each constant in R with the number the packaged resources give for the same type and
 * name. A stale entry fails with its type and name in the message.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/**
	 * R.java is hand-written: each entry that ships must carry the compiled resource's number, and
	 * every layout ships.
	 */
	@Test
	public void everyShippedEntryOfRHasItsOwnNumber() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		String app = RuntimeEnvironment.getApplication().getPackageName();
		// getClasses returns R's public nested classes, one for each resource type, such as
		// layout, id and drawable.
		for (Class<?> type : R.class.getClasses()) {
			for (Field entry : type.getFields()) {
				// getIdentifier returns 0 when no resource of that name and type exists.
				int shipped = resources.getIdentifier(entry.getName(), type.getSimpleName(), app);
				// Entries that do not ship are skipped, except layouts: a missing layout compares
				// 0 with its field's value and fails.
				if (shipped != 0 || type == R.layout.class) {
					assertEquals(type.getSimpleName() + "/" + entry.getName(), shipped, entry.getInt(null));
				}
			}
		}
	}
}

/*
 * Walks the app from its launcher entry. It resolves the launcher activity through the package
 * manager, builds it and prints its views. It then waits for that screen to start the next one and
 * repeats until it reaches a TheTraffyHome. Finally it waits for Home's loading to finish and
 * prints the cameras it lists.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: the launcher activity from the manifest, then each screen that
 * the current one starts, printing what each shows, until Home lists its cameras. Not a test; run
 * it with  mvn -q test -Dtest=StartApp
 */
public class StartApp extends Host {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// The class comes from resolving the launcher intent against the manifest, so a change
		// there changes where the walk starts.
		intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		Activity screen = show(intent);
		while (!(screen instanceof TheTraffyHome)) {
			System.out.println(screen.getLocalClassName());
			print(screen.getWindow().getDecorView(), "  ");
			Activity current = screen;
			// Peeking leaves the intent in place for getNextStartedActivity below. A screen that
			// never starts another ends the run through the 10 s timeout.
			idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			// Each screen is built anew from the intent the previous one started, as Android would
			// after the start.
			screen = show(shadowOf(current).getNextStartedActivity());
		}
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		System.out.println(screen.getLocalClassName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	/** Prints the texts, the images and the list rows that a screen shows. */
	private static void print(View view, String indent) {
		// ListView is checked before ViewGroup, which it extends. Its rows come from the adapter,
		// all of them, not only those laid out.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + i + ":");
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// A drawable made from a resource prints its entry name; one without a resource id,
			// such as a bitmap set by ImageLoader, prints "loaded".
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println(indent + "image: " + (image > 0 ? view.getResources().getResourceEntryName(image) : "loaded"));
		}
	}
}

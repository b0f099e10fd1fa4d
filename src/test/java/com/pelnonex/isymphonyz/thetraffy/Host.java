/*
 * Base for the app's Robolectric tests. Before each test it starts the servers on the shipped data
 * folder and routes every AsyncTask to a new real thread, counting how many are still running. The
 * idle helpers run the main looper in a polling loop, so work that task threads post back to the
 * UI thread gets delivered. stopServers waits for the count to reach zero, serve swaps in a data
 * folder that holds a single file, and intent and show build screens the way the app's bar does.
 */
package com.pelnonex.isymphonyz.thetraffy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for the tests and the start: the stand-in servers of stubs/ behind the proxy
 * setting, the app's screens built from their intents, and the main looper run while the app's
 * AsyncTasks (feeds and image loads) work on threads of their own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * Static so that the executor's lambdas and idleUntilTasksEnd share it. It rises when a task
	 * is handed to the executor and falls when that task's thread ends, even by an exception.
	 */
	private static final AtomicInteger running = new AtomicInteger();
	protected StandInServers servers;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void startServers() throws IOException {
		// A fresh instance for each test, reading stubs/data relative to the working directory.
		servers = new StandInServers(new File("stubs/data"));
		// Each task still runs on a thread of its own; the count tells when all have ended.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			new Thread(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			}).start();
		});
	}

	/** No request may outlive the proxy setting, so every task ends before the servers stop. */
	@After
	public void stopServers() throws InterruptedException {
		// Tasks queued by an executor other than this one, as SectionsTest's back test does, are
		// never counted, so in that case this returns once the looper is idle.
		idleUntilTasksEnd();
		servers.close();
	}

	/** Restarts the stand-in on a data folder that holds only text at path (a feed or the incidents). */
	void serve(String path, String text) throws IOException {
		// The file sits in a temporary folder created for each test, so it is the only data there;
		// parent folders such as traffy/ are created first.
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		// The old servers are closed before new ones start on the temporary folder.
		servers.close();
		servers = new StandInServers(folder.getRoot());
	}

	/** Runs the main looper until done holds after it; fails after 10 s. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		for (;;) {
			// Idling first runs whatever the task threads have posted so far, and only then is the
			// condition checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Fails once 10 000 ms have passed since the call, but only after at least one round
			// of idling and checking.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The short sleep lets the task threads make progress between rounds instead of
			// spinning.
			Thread.sleep(10);
		}
	}

	/** Until every task has ended and the main looper has taken what they posted. */
	static void idleUntilTasksEnd() throws InterruptedException {
		// Both parts are needed: a count of zero alone could leave a result that has been posted
		// but not yet run on the main looper.
		idleUntil(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** An intent for one of the app's screens, as the app builds them. */
	static Intent intent(String screen) {
		// Builds the package and class name the same way TheTraffyInfo.section builds them from
		// getPackageName. intent("TheTraffyNews") therefore has the same component as the intent a
		// bar click starts.
		return new Intent().setClassName("com.pelnonex.isymphonyz.thetraffy", "com.pelnonex.isymphonyz.thetraffy." + screen);
	}

	/** Builds the screen that intent names, up to visible, as Android starts an activity. */
	static Activity show(Intent intent) throws ClassNotFoundException {
		// Throws ClassNotFoundException for an unknown screen name, and ClassCastException if the
		// class is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}

/*
 * Base for the screen tests: each test gets a visitor service on a free local port, its address
 * stored as URL_LINK and an emptied activity list, and the service stops afterwards. Its start and
 * click helpers wait for background tasks, so the alert, toast or next started screen can be
 * checked right after them.
 */
package com.elvofen.tpvisitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import visitorservice.VisitorService;

/** Starts the visitor service stand-in on a free loopback port and points the app's link at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

	VisitorService service;
	String link;

	@Before
	public void startService() throws Exception {
		service = new VisitorService(Paths.get("stubs/service/visitors.txt"));
		// start(0) returns the port it took; only the preference gets the service path, link stays
		// without it.
		link = "http://localhost:" + service.start(0);
		prefs().edit().putString("URL_LINK", link + "/inc/ws/wsexternal.asmx").commit();
		// Emptied so screens from an earlier test don't carry into this one.
		ClearActivities.clearActivities.clear();
	}

	@After
	public void stopService() {
		service.stop();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Waits until the AsyncTasks started so far are done, then runs their onPostExecute. */
	static void finishTasks() throws Exception {
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		// The serial executor runs one task at a time in order, so this empty task finishes only
		// after every task queued earlier; idle() then delivers their onPostExecute. Tasks on
		// another executor aren't waited for, and get throws after 30 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent visitor(Class<? extends Activity> screen) {
		return new Intent().setClassName("com.elvofen.tpvisitor", screen.getName()).putExtra("NAME", "Jane Doe")
				.putExtra("COMPANYNAME", "Acme Ltd").putExtra("PHONENUMBER", "9876543210").putExtra("MAILID", "")
				.putExtra("SUBREGID", "7").putExtra("SUBREGNAME", "Reception");
	}

	static void assertOpens(Class<? extends Activity> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		finishTasks();
		return started;
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		finishTasks();
	}

	static Intent next(Activity activity) {
		// Consumes and returns the next started intent, or null if none.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String alert() {
		// Reads the latest dialog shown, from this click or earlier; throws if none was.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Draws a stroke on the signing pad. */
	static void sign(SignatureClassActivity screen) {
		// The pad is the layout's first child; down at 10,10 then moves to 60,40 and 90,20 draw
		// two segments.
		View pad = ((LinearLayout) screen.findViewById(R.id.linearLayout)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 20, 0));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

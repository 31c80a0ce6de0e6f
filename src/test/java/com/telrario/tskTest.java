/*
 * Robolectric tests that drive tsk through its static fields. Each test sets some of those fields,
 * shows the dialog on a fresh Activity and then checks the dialog's text and buttons, the count
 * kept in SharedPreferences, or the Intent that was started. Tests run in any order, so restore()
 * resets the shared static state after each one.
 */
package com.telrario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class tskTest {
	/**
	 * JUnit builds a new instance for each test, so these fields hold tsk's values from before the
	 * test changed them.
	 */
	String button1 = tsk.button1, button1Listener = tsk.button1Listener, button2 = tsk.button2, key = tsk.key;
	int showTime = tsk.showTime;
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void restore() {
		tsk.button1 = button1;
		tsk.button1Listener = button1Listener;
		tsk.button2 = button2;
		tsk.key = key;
		tsk.showTime = showTime;
		// show() stores the activity in con, so con is cleared to stop it leaking into the next
		// test.
		tsk.con = null;
	}

	AlertDialog click(int which) {
		tsk.show(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// Idling the main looper runs the work the click posted, such as starting an Activity,
		// before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void showsNoticeAndCloses() {
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(tsk.title, shadowOf(dialog).getTitle());
		assertEquals(tsk.message, shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(tsk.button1, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(dialog.isShowing());
		assertSame(activity, tsk.con);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showTimeLimitsShows() {
		tsk.show(activity);
		tsk.show(activity);
		assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
		// With key "k" and showTime 2, three calls add only two dialogs (2 to 4), and "time" in
		// prefs "k" ends at 2.
		tsk.key = "k";
		tsk.showTime = 2;
		for (int i = 0; i < 3; i++) tsk.show(activity);
		assertEquals(4, ShadowAlertDialog.getShownDialogs().size());
		assertEquals(2, activity.getSharedPreferences("k", 0).getInt("time", 0));
	}

	@Test
	public void openUrlStartsView() {
		tsk.button1 = "null";
		tsk.button2 = "go";
		AlertDialog dialog = click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(new tsk.OpenUrl().url, intent.getDataString());
	}

	@Test
	public void joinQQStartsGroupLink() {
		tsk.button1Listener = "joinqq";
		click(AlertDialog.BUTTON_POSITIVE);
		String link = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(link.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
		assertTrue(link.endsWith(new tsk.JoinQQ().qqgroup));
	}

	@Test
	public void joinQQGroupFailsWithoutHandlerOrShow() {
		assertFalse(tsk.joinQQGroup("k"));
		tsk.con = activity;
		assertTrue(tsk.joinQQGroup("k"));
		// Once unresolvable intents throw, joinQQGroup is expected to report failure instead of
		// true.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(tsk.joinQQGroup("k"));
	}
}

/*
 * Robolectric tests of the reader, reached as a user would: main screen, first category, list
 * pages, then the tapped entry. They check the heading, the "n / total" counter and the body
 * against the muhavare array, moving by buttons and flings. They also cover the buttons hidden at
 * both ends, sharing through ShareVia, the interstitial count, and a text size set in Prefs
 * reaching the reader on resume.
 */
package nornedor.HindiMuhavare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdView;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReadKahaniTest {

	/**
	 * Body text is compared with these entries by the same zero-based index the reader is given.
	 */
	private final String[] muhavare = RuntimeEnvironment.getApplication()
			.getResources().getStringArray(R.array.muhavare);

	/** Opens an idiom from the main screen through its list page, as a user taps to it. */
	private ActivityController<ReadKahani> read(int story) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.listLayout)).getChildAt(0).performClick();
		ShowKahaniList list = Robolectric.buildActivity(ShowKahaniList.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The list shows 25 entries a page, so entry 54 needs two presses of next, to the page
		// starting at 50.
		for (int page = 0; page < story / 25; page++) {
			list.findViewById(R.id.nextButton).performClick();
		}
		// Each row's view id is its entry index, so findViewById(story) finds the row once its
		// page is shown.
		list.findViewById(story).performClick();
		// Returns the controller, not the activity, so a test can pause and resume it.
		return Robolectric.buildActivity(ReadKahani.class, shadowOf(list).getNextStartedActivity()).setup();
	}

	private static String text(ReadKahani reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	/**
	 * Sends down, move and up 10 ms apart at a fixed y; x from 300 to 0 is a leftward fling, which
	 * the tests expect to advance.
	 */
	private static void fling(ReadKahani reader, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		reader.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		reader.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		reader.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void readerShowsTheEntryAndMovesOn() {
		ReadKahani reader = read(3).get();
		assertEquals("मुहावरे", text(reader, R.id.headingTV));
		// The counter is one-based: index 3 shows as 4 of 55.
		assertEquals("4 / 55", text(reader, R.id.subtitleTV));
		assertEquals(muhavare[3], text(reader, R.id.bodyTV));
		assertTrue(((LinearLayout) reader.findViewById(R.id.main_layout)).getChildAt(0) instanceof AdView);

		reader.findViewById(R.id.nextButton).performClick();
		assertEquals("5 / 55", text(reader, R.id.subtitleTV));
		assertEquals(muhavare[4], text(reader, R.id.bodyTV));
		reader.findViewById(R.id.prevButton).performClick();
		assertEquals("4 / 55", text(reader, R.id.subtitleTV));
	}

	@Test
	public void shareHandsTheWholeEntryToAChooser() {
		ReadKahani reader = read(7).get();
		reader.findViewById(R.id.shareButton).performClick();
		Intent share = shadowOf(reader).getNextStartedActivity();
		assertEquals(ShareVia.class.getName(), share.getComponent().getClassName());

		// Only create() is run, since ShareVia starts the chooser and finishes inside onCreate.
		ShareVia shareVia = Robolectric.buildActivity(ShareVia.class, share).create().get();
		Intent chooser = shadowOf(shareVia).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the whole entry, unchanged.
		assertEquals(muhavare[7], send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(shareVia.isFinishing());
	}

	@Test
	public void firstAndLastEntriesHoldAtTheBounds() {
		ReadKahani first = read(0).get();
		assertEquals(View.INVISIBLE, first.findViewById(R.id.prevButton).getVisibility());
		first.findViewById(R.id.prevButton).performClick();
		assertEquals("1 / 55", text(first, R.id.subtitleTV));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.prevButton).getVisibility());

		ReadKahani last = read(54).get();
		assertEquals(View.INVISIBLE, last.findViewById(R.id.nextButton).getVisibility());
		// A leftward fling at the last entry must not move past 55.
		fling(last, 300, 0);
		assertEquals("55 / 55", text(last, R.id.subtitleTV));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.nextButton).getVisibility());
		last.findViewById(R.id.prevButton).performClick();
		assertEquals("54 / 55", text(last, R.id.subtitleTV));
	}

	@Test
	public void rightwardFlingGoesBackAndLeftwardGoesOn() {
		ReadKahani reader = read(5).get();
		// From index 5 (shown as 6) a rightward fling goes back to 5; two leftward flings then
		// reach 7.
		fling(reader, 0, 300);
		assertEquals("5 / 55", text(reader, R.id.subtitleTV));
		fling(reader, 300, 0);
		fling(reader, 300, 0);
		assertEquals("7 / 55", text(reader, R.id.subtitleTV));
	}

	@Test
	public void interstitialIsTriedOnEveryTenthMove() {
		ReadKahani reader = read(0).get();
		for (int move = 1; move <= 9; move++) {
			reader.findViewById(R.id.nextButton).performClick();
		}
		// Each show() logs once under this tag: nine moves must log nothing, the tenth exactly
		// one.
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		reader.findViewById(R.id.nextButton).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void sizeSavedInSettingsReachesTheReaderOnReturn() {
		ActivityController<ReadKahani> controller = read(0);
		ReadKahani reader = controller.get();
		TextView body = reader.findViewById(R.id.bodyTV);
		// Default body size is 23 sp, compared in pixels through sp().
		assertEquals(sp(reader, 23), body.getTextSize(), 0.01f);

		reader.findViewById(R.id.menuButton).performClick();
		// Item 1 must open Prefs; the reader's menu puts Home first.
		shadowOf(reader).clickMenuItem(shadowOf(reader).getOptionsMenu().getItem(1).getItemId());
		// Paused first so resume() later runs the reader's onResume, where the saved size must be
		// picked up.
		controller.pause();
		Prefs prefs = Robolectric.buildActivity(Prefs.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		((ListPreference) prefs.findPreference("shlokafontsizelist")).setValue("33");
		prefs.findViewById(1).performClick();
		assertTrue(prefs.isFinishing());
		controller.resume();
		assertEquals(sp(reader, 33), body.getTextSize(), 0.01f);

		// Pausing Prefs on its own must also finish it.
		assertTrue(Robolectric.buildActivity(Prefs.class).setup().pause().get().isFinishing());
	}

	private static float sp(ReadKahani reader, float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, reader.getResources().getDisplayMetrics());
	}
}

/*
 * Robolectric tests of the list screen, opened by tapping a category on the main screen. They
 * cover its heading, banner and first title, and the intent a tapped row sends to the reader. They
 * also check paging in steps of 25 with a "पृष्ठ n / total" label and buttons hidden at the ends,
 * and the Home item added to the menu.
 */
package nornedor.HindiMuhavare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdView;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowKahaniListTest {

	/** Opens a category's list by a tap on its button on the main screen. */
	private ShowKahaniList open(int category) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.listLayout)).getChildAt(category).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ShowKahaniList.class, opened).setup().get();
	}

	/**
	 * Checks one page: label, row count, the first row's id (its entry index), and prev/next
	 * visibility as View constants.
	 */
	private void assertPage(ShowKahaniList list, String label, int first, int count, int prev, int next) {
		LinearLayout rows = list.findViewById(R.id.listLayout);
		assertEquals(label, ((TextView) list.findViewById(R.id.subtitleTV)).getText().toString());
		assertEquals(count, rows.getChildCount());
		assertEquals(first, rows.getChildAt(0).getId());
		assertEquals(prev, list.findViewById(R.id.prevButton).getVisibility());
		assertEquals(next, list.findViewById(R.id.nextButton).getVisibility());
	}

	@Test
	public void pageOfTitlesOpensTheTappedStory() {
		ShowKahaniList list = open(0);
		assertEquals("मुहावरे", ((TextView) list.findViewById(R.id.headingTV)).getText().toString());
		assertTrue(((LinearLayout) list.findViewById(R.id.main_layout)).getChildAt(0) instanceof AdView);
		LinearLayout rows = list.findViewById(R.id.listLayout);
		// Titles carry one leading space.
		assertEquals(" अक्ल पर पत्थर पड़ना", ((TextView) rows.getChildAt(0)).getText().toString());

		rows.getChildAt(2).performClick();
		Intent read = shadowOf(list).getNextStartedActivity();
		assertEquals(ReadKahani.class.getName(), read.getComponent().getClassName());
		// Both the category and the zero-based entry index are passed to the reader.
		assertEquals(0, read.getIntExtra("CategoryNumber", -1));
		assertEquals(2, read.getIntExtra("KahaniNumber", -1));
	}

	@Test
	public void pagesStepByTwentyFiveAndShowTheirButtons() {
		ShowKahaniList list = open(0);
		View prev = list.findViewById(R.id.prevButton), next = list.findViewById(R.id.nextButton);
		// 55 entries give pages starting at 0, 25 and 50; the last holds 5 rows.
		assertPage(list, "पृष्ठ 1 / 3", 0, 25, View.INVISIBLE, View.VISIBLE);
		next.performClick();
		assertPage(list, "पृष्ठ 2 / 3", 25, 25, View.VISIBLE, View.VISIBLE);
		next.performClick();
		assertPage(list, "पृष्ठ 3 / 3", 50, 5, View.VISIBLE, View.INVISIBLE);
		// Next on the last page, like prev on the first, leaves the page unchanged.
		next.performClick();
		assertPage(list, "पृष्ठ 3 / 3", 50, 5, View.VISIBLE, View.INVISIBLE);
		prev.performClick();
		assertPage(list, "पृष्ठ 2 / 3", 25, 25, View.VISIBLE, View.VISIBLE);
		prev.performClick();
		prev.performClick();
		assertPage(list, "पृष्ठ 1 / 3", 0, 25, View.INVISIBLE, View.VISIBLE);
	}

	@Test
	public void singlePageHidesBothButtons() {
		// 18 entries fit on one page, so both buttons stay hidden.
		assertPage(open(1), "पृष्ठ 1 / 1", 0, 18, View.INVISIBLE, View.INVISIBLE);
	}

	@Test
	public void menuAddsHome() {
		ShowKahaniList list = open(0);
		list.findViewById(R.id.menuButton).performClick();
		Menu menu = shadowOf(list).getOptionsMenu();
		// Home plus Settings and About; Home is first because BaseMenuActivity adds it before the
		// inherited items.
		assertEquals(3, menu.size());
		assertEquals("Home", menu.getItem(0).getTitle());

		shadowOf(list).clickMenuItem(menu.getItem(0).getItemId());
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP returns to the existing main screen instead of stacking another one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}

/*
 * Robolectric tests of the main screen, each started from the package's launch intent. They check
 * the category buttons with their counts and the list each opens, the layout height, the share and
 * about buttons, and the two-item options menu. Each test launches afresh and reads started
 * intents from that activity's own shadow.
 */
package nornedor.HindiMuhavare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdView;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Also asserts that the launch intent names MainActivity, so the manifest's launcher entry is
	 * covered; setup() runs create, start and resume.
	 */
	private MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void categoriesShowTheirCountsAndOpenTheirList() {
		MainActivity main = launch();
		assertTrue(main.getApplication() instanceof trackingClass);
		LinearLayout list = main.findViewById(R.id.listLayout);
		// Labels carry two leading spaces and the entry count; 55 and 18 are the same totals the
		// reader and list tests page through.
		assertEquals("  मुहावरे (55)", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("  लोकोक्तियाँ (18)", ((TextView) list.getChildAt(1)).getText().toString());
		// The banner must be the first child of main_layout, above the content.
		assertTrue(((LinearLayout) main.findViewById(R.id.main_layout)).getChildAt(0) instanceof AdView);

		// Tapping the second category must pass its zero-based index 1 as CategoryNumber.
		list.getChildAt(1).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowKahaniList.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("CategoryNumber", -1));
	}

	@Test
	public void layoutTakesTheScreenLessTheStatusBar() {
		MainActivity main = launch();
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		// Status bar height comes from the platform dimen resource; it must be non-zero for the
		// subtraction to test anything.
		int statusBar = main.getResources().getDimensionPixelSize(
				main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
		assertTrue(statusBar > 0);
		assertEquals(metrics.heightPixels - statusBar, main.findViewById(R.id.mainLayout).getLayoutParams().height);
	}

	@Test
	public void shareOffersTheAppThroughAChooser() {
		MainActivity main = launch();
		main.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the package id is checked, not the rest of the shared text.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=nornedor.HindiMuhavare"));
	}

	@Test
	public void aboutActionOpensTheAboutScreen() {
		MainActivity main = launch();
		main.findViewById(R.id.aboutButton).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		// The about intent is resolved through the package manager, not read by component, so the
		// manifest's filter is what gets checked.
		assertEquals(AboutUs.class.getName(),
				main.getPackageManager().resolveActivity(about, 0).activityInfo.name);
		AboutUs screen = Robolectric.buildActivity(AboutUs.class, about).setup().get();
		assertEquals(main.getString(R.string.app_name),
				((TextView) screen.findViewById(R.id.aboutTitleTV)).getText().toString());
	}

	@Test
	public void menuReachesSettingsAndAbout() {
		MainActivity main = launch();
		main.findViewById(R.id.menuButton).performClick();
		ShadowActivity shadow = shadowOf(main);
		Menu menu = shadow.getOptionsMenu();
		// Two items means this screen's menu has no Home entry.
		assertEquals(2, menu.size());
		assertEquals("Settings", menu.getItem(0).getTitle());

		shadow.clickMenuItem(menu.getItem(0).getItemId());
		assertEquals(Prefs.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(menu.getItem(1).getItemId());
		assertEquals("nornedor.HindiMuhavare.ABOUT", shadow.getNextStartedActivity().getAction());
	}
}

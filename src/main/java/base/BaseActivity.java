/*
 * Adds Settings and About to the options menu and starts the preferences screen or the About
 * action when one is picked. BaseMenuActivity adds its item before calling up, so it comes first.
 */
package base;

import nornedor.HindiMuhavare.Prefs;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Screen with the options menu that every menuButton opens: Settings and About.
 */
public class BaseActivity extends Activity {

	/**
	 * Item ids; BaseMenuActivity uses 3 for Home, so these must stay distinct from it.
	 */
	static final int SETTINGS = 1, ABOUT = 2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, SETTINGS, Menu.NONE, "Settings");
		menu.add(Menu.NONE, ABOUT, Menu.NONE, "About");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case SETTINGS:
			startActivity(new Intent(this, Prefs.class));
			return true;
		case ABOUT:
			startActivity(new Intent("nornedor.HindiMuhavare.ABOUT"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

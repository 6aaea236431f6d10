package base;

import nornedor.HindiMuhavare.MainActivity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Options menu of the list and the reader: Home, back to the categories, beside Settings and About.
 */
public class BaseMenuActivity extends BaseActivity {

	static final int HOME = 3;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Added before super, so Home is the first item, ahead of Settings and About.
		menu.add(Menu.NONE, HOME, Menu.NONE, "Home");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == HOME) {
			Intent homeIntent = new Intent(this, MainActivity.class);
			// Reuses the main screen already in the task and closes the screens above it.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

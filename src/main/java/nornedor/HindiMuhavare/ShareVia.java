package nornedor.HindiMuhavare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text in "KahaniData" on to a share chooser and closes; it has no layout.
 */
public class ShareVia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent inShare = new Intent(Intent.ACTION_SEND);
		inShare.setType("text/plain");
		// Callers must put "KahaniData"; with no extras at all getExtras() is null and this
		// throws.
		inShare.putExtra(Intent.EXTRA_TEXT, getIntent().getExtras().getString("KahaniData"));
		startActivity(Intent.createChooser(inShare, "Share via"));
		finish();
	}
}

/*
 * Shows the preference screen defined in the prefs XML, with a Save button appended as the list
 * footer that only finishes the activity. Changes are written by the preference framework as they
 * are made, and onPause also finishes the activity, so leaving this screen closes it.
 */
package nornedor.HindiMuhavare;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class Prefs extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
 
	    ListView listView = getListView();
	    Button button = new Button(this); 
	    button.setText("Save");
	    button.setGravity(Gravity.CENTER_HORIZONTAL);
	    button.setTextAppearance(Prefs.this, R.style.TEXT_SMALL);
	    button.setId(1);
	    button.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            finish();
	        }
	    });
	    listView.addFooterView(button);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}

/*
 * Shows the about screen from its layout and gives the heading text view the typeface loaded from
 * the headings.TTF asset, each time the activity is created.
 */
package nornedor.HindiMuhavare;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        Typeface headingTypeface = Typeface.createFromAsset(getAssets(), "headings.TTF");
        TextView heading = findViewById(R.id.aboutTitleTV);
        heading.setTypeface(headingTypeface);
    }

}

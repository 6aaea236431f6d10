/*
 * Builds the home screen. It reads the category names and, for each category, that category's
 * story array from resources, then adds one button per category to a list container, labelled with
 * the name and story count. Tapping a category button starts the story list with the button's id
 * as the category index. The header buttons open the options menu, the about screen or a share
 * chooser, and a banner ad is paused, resumed and destroyed along with the activity.
 */
package nornedor.HindiMuhavare;

import base.BaseActivity;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends BaseActivity implements OnClickListener {

	int[] categoryIds, categoryIndexes;
	int[] categoryResourceIds; 
	LinearLayout buttonContainer;
	/**
	 * listIntent and listExtras are created once and shared by every category button; each tap
	 * overwrites the CategoryNumber entry before starting the activity.
	 */
	Intent listIntent;
	Bundle listExtras;
	int storyCount, categoryCount;
	Resources resources;
	String[] categoryNames;
	String[] categoryStories;
	Typeface bodyTypeface, headingTypeface;
	TextView titleView;
	ImageButton shareButton, menuButton, aboutButton;
    private AdView adView;

	/**
	 * Must run after setContentView because it looks up views in the inflated layout; the two
	 * category arrays are read by position, so categories_story_array needs an entry for every
	 * name in categories_array.
	 */
	private void setupCategoryButtons() {	
		resources = getResources();
		categoryNames = resources.getStringArray(R.array.categories_array);
		bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingTypeface = Typeface.createFromAsset(getAssets(), "headings.TTF");
		boolean highlight = true;
		categoryCount = categoryNames.length;
		
		titleView = findViewById(R.id.subtitleTV);
		titleView.setTypeface(headingTypeface);
		buttonContainer = findViewById(R.id.listLayout);
		listIntent = new Intent(this, ShowKahaniList.class);
		listExtras = new Bundle();
		listIntent.putExtra("clearCache", true);
		// With CLEAR_TOP, if a story-list instance is already in the task, the activities above it
		// are closed and it is brought to the top instead of a second instance being stacked.
		listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		categoryIds = new int[categoryCount];
		categoryIndexes = new int[categoryCount];
		// Each entry of this typed array references one category's string array; getResourceId
		// returns the default 0 for an entry that is not a reference.
		TypedArray ta = getResources().obtainTypedArray(R.array.categories_story_array);
		categoryResourceIds = new int[categoryCount];
		for (int i = 0; i < categoryCount; i++) {
			categoryResourceIds[i] = ta.getResourceId(i, 0);
		}
		// The typed array is recycled only after every id has been copied out, since it must not
		// be read after recycling.
		ta.recycle();
		for (int i = 0; i < categoryCount; i++) {
			Button button = new Button(this);
			// Only the length is used, for the count in the label: a category with 12 stories gets
			// "  name (12)".
			categoryStories = resources.getStringArray(categoryResourceIds[i]);
	      	storyCount = categoryStories.length;
			button.setText("  " + categoryNames[i] + " (" + storyCount + ")");
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_grey, 0, 0, 0);
		    // Backgrounds alternate starting with the alternate one: buttons 0, 2 and 4 get
		    // list_item_alternate_bg, and 1, 3 and 5 get list_item_bg.
		    if (highlight) {
		    	button.setBackgroundResource(R.drawable.list_item_alternate_bg);
		    	highlight = false;
		    } else {
		    	button.setBackgroundResource(R.drawable.list_item_bg);
		    	highlight = true;		    	
		    }
			button.setTextAppearance(MainActivity.this, R.style.TEXT_SMALL);
			// The view id doubles as the category index read back in the click handler, so it must
			// stay equal to i.
			button.setId(i);
			button.setTypeface(bodyTypeface);
			button.setSingleLine(true);
			button.setEllipsize(TruncateAt.END);
			button.setOnClickListener(new OnClickListener() {
				@Override
			    public void onClick(View view) {                    	
					int id = view.getId();
					listExtras.putInt("CategoryNumber", id);					
					listIntent.putExtras(listExtras);	
					startActivity(listIntent);			
				}				
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 0);
			button.setPadding(10, 8, 5, 8);
			button.setLayoutParams(params);
			buttonContainer.addView(button);
		}
        shareButton = findViewById(R.id.shareButton);
    	menuButton = findViewById(R.id.menuButton);
    	aboutButton = findViewById(R.id.aboutButton);        
        shareButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
	}

    /**
     * Gives the main layout an explicit height equal to the screen height in pixels minus the
     * status bar height, e.g. 1920 - 63 = 1857; if the system dimension is not found, its id is 0
     * and nothing is subtracted.
     */
    public void fitLayoutToScreen() {
    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        int screenHeight = metrics.heightPixels;
        int statusBarHeight = 0;
        
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        int mainLayoutHeight = screenHeight - statusBarHeight;
        LayoutParams lpt = mainLayout.getLayoutParams();
        lpt.height = mainLayoutHeight;
        mainLayout.setLayoutParams(lpt);
    }
    
	@Override
	public void onClick(View view) {
    	switch (view.getId()) {
    	case R.id.menuButton:
    		// Invalidating first makes the menu be rebuilt before it is opened.
    		invalidateOptionsMenu();
    		openOptionsMenu();
    		break;
    	case R.id.aboutButton:
    		// Implicit intent by action string, so it resolves only to an activity whose intent
    		// filter declares this action.
    		Intent aboutIntent = new Intent("nornedor.HindiMuhavare.ABOUT");
    		startActivity(aboutIntent);
    		break;
    	case R.id.shareButton:
    		// Hands plain text with a subject to any app that accepts ACTION_SEND, through a
    		// chooser.
    		Intent inShare = new Intent(android.content.Intent.ACTION_SEND);
    		inShare.setType("text/plain");
    		inShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hindi Muhavare App Free!!!");
    		inShare.putExtra(android.content.Intent.EXTRA_TEXT, "Read Hundreds of Hindi Muhavare and Lokoktiyan [Hindi Idioms and Proverbs] in one App. Download Now Free!!! https://play.google.com/store/apps/details?id=nornedor.HindiMuhavare");
    		startActivity(Intent.createChooser(inShare, "Share App via"));    		
    		break;				
    	}		
	}
	   
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        // The banner is created in code and appended to main_layout, so it appears after the
        // layout's existing children.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("");

        LinearLayout layout = findViewById(R.id.main_layout);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		// Both calls need the inflated layout, so they must come after setContentView.
		setupCategoryButtons();		
		fitLayoutToScreen();	
	}        
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, resumed after the superclass resume
        // and destroyed before the superclass destroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}

/*
 * Shows one story at a time from the category and story given by the CategoryNumber and
 * KahaniNumber extras. On creation it resolves the category's title and body arrays through two
 * typed arrays of resource references, then displays the body at kahaniIndex and sets the
 * navigation buttons and font size. Button taps and horizontal flings move kahaniIndex within 0 to
 * storyCount - 1, and every tenth move tries to show an interstitial ad. The font size comes from
 * shared preferences and is applied again on each resume.
 */
package nornedor.HindiMuhavare;

import base.BaseMenuActivity;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ReadKahani extends BaseMenuActivity implements OnClickListener, OnGestureListener, OnDoubleTapListener {	
	TextView headingView, pageCounterView, storyTextView;
	SharedPreferences prefs;
	int categoryCount;
	Resources resources;
	int categoryNumber, kahaniIndex, storyCount;
	ImageButton prevButton, menuButton, nextButton, shareButton;
	String[] categoryNames, storyTitles, storyBodies;
	int[] titleResourceIds, bodyResourceIds;
	float fontSize;
	Typeface bodyTypeface, headingTypeface;
    ScrollView storyScroll;
    private AdView adView;

    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * adCounter counts navigation attempts, including those at either end that leave the story
     * unchanged; once it reaches adInterval (10), an interstitial is tried and the counter
     * restarts at 0.
     */
    int adCounter = 0, adInterval = 10;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readkahani);

        setupAdBanner();
        initAds();
        // The activity itself is the gesture listener; touches reach the detector through
        // onTouchEvent.
        gestureDetector = new GestureDetector(this, this);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with the extras set; a missing key reads as 0.
        categoryNumber = extras.getInt("CategoryNumber");
        kahaniIndex = extras.getInt("KahaniNumber");
        bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        headingTypeface = Typeface.createFromAsset(getAssets(), "headings.TTF");
        resources = getResources();
        categoryNames = resources.getStringArray(R.array.categories_array);
        categoryCount = categoryNames.length;
        titleResourceIds = new int[categoryCount];

        TypedArray titleArray = resources.obtainTypedArray(R.array.categories_story_title_array);
        for (int i = 0; i < categoryCount; i++) {
            titleResourceIds[i] = titleArray.getResourceId(i, 0);
        }
        titleArray.recycle();

        // storyTitles is used only for its length, so the title array and body array of a category
        // must have the same number of entries.
        storyTitles = getResources().getStringArray(titleResourceIds[categoryNumber]);
        bodyResourceIds = new int[categoryCount];
        TypedArray bodyArray = resources.obtainTypedArray(R.array.categories_story_array);

        for (int i = 0; i < categoryCount; i++) {
            bodyResourceIds[i] = bodyArray.getResourceId(i, 0);
        }
        bodyArray.recycle();

        // Bodies are indexed by kahaniIndex, which the list screen sets from a button id equal to
        // the story's position in this same array.
        storyBodies = getResources().getStringArray(bodyResourceIds[categoryNumber]);

        storyCount = storyTitles.length;
        headingView = findViewById(R.id.headingTV);
        pageCounterView = findViewById(R.id.subtitleTV);
        storyTextView = findViewById(R.id.bodyTV);
        headingView.setTypeface(headingTypeface);
        pageCounterView.setTypeface(bodyTypeface);
        storyTextView.setTypeface(headingTypeface);
        prevButton = findViewById(R.id.prevButton);
        menuButton = findViewById(R.id.menuButton);
        nextButton = findViewById(R.id.nextButton);
        shareButton = findViewById(R.id.shareButton);
        prevButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        headingView.setText(categoryNames[categoryNumber]);

		storyScroll = findViewById(R.id.bodyScrollView);
		// Order matters: showStoryText and updateNavButtons read kahaniIndex and storyCount set
		// above, and fitLayoutToScreen needs mainLayout from the inflated layout.
		showStoryText();
		updateNavButtons();
		applyFontSize();
		fitLayoutToScreen();
	}
	private void setupAdBanner() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_READ_BANNER_AD_UNIT_ID");

		LinearLayout layout = findViewById(R.id.main_layout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	/**
	 * Keeps one AdRequest so it can be reused by every interstitial load, including those started
	 * from onResume.
	 */
	private void initAds() {
		adRequest = new AdRequest.Builder().build();
		loadInterstitial();
	}

	/**
	 * Loading is asynchronous: interstitialAd keeps its previous value until the callback sets it
	 * to the new ad, or to null on failure, which showInterstitial checks for.
	 */
	private void loadInterstitial() {
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						setAd(ad);
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
					}

					public void setAd(InterstitialAd ad) {
						interstitialAd = ad;
					}
				});

	}

	/**
	 * At index 0 the decrement gives -1, which is reset to 0 without redrawing; the text is
	 * redrawn only for a valid index, but the button update and the scroll to top run in both
	 * cases.
	 */
	private void showPreviousStory() {
		adCounter++;
		if (adCounter >= adInterval) {
			showInterstitial();
			adCounter = 0;
		}
		kahaniIndex--;
		if (kahaniIndex >= 0) {
			showStoryText();
		} else {
			kahaniIndex = 0;
		}
		updateNavButtons();
		storyScroll.scrollTo(0, 0);
    }
    
    /**
     * Moving past the last story keeps the last index and does not redraw.
     */
    private void showNextStory() {
		// The count is taken before the move, so the tenth attempt since the last ad triggers one
		// even when it is at the last story.
		adCounter++;
		if (adCounter >= adInterval) {
			showInterstitial();
			adCounter = 0;
		}
		kahaniIndex++;
		if (kahaniIndex < storyCount) {
			showStoryText();
		} else {
			kahaniIndex = storyCount - 1;
		}
		updateNavButtons();
		storyScroll.scrollTo(0, 0);
    }
    
    /**
     * kahaniIndex is zero-based but shown one-based: index 4 in a 30-story category displays "5 /
     * 30".
     */
    private void showStoryText() {
    	storyTextView.setText(storyBodies[kahaniIndex]);	
        pageCounterView.setText((kahaniIndex + 1) + " / " + storyCount);  
    }
    
    /**
     * At index 0 the previous button is hidden, and the next button too when it is the only story.
     */
    private void updateNavButtons() {
			if (kahaniIndex <= 0)  {
				prevButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(storyCount > 1 ? View.VISIBLE : View.INVISIBLE);
		} else {
			// Away from index 0, the last index hides only next; every middle index shows both
			// buttons.
			if (kahaniIndex == storyCount - 1) {
				nextButton.setVisibility(View.INVISIBLE);
				prevButton.setVisibility(View.VISIBLE);
			} else {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			}
		}						
    }
    
    private void applyFontSize() {
    	prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	// The preference is stored as a string and parsed, so a non-numeric value throws
    	// NumberFormatException; with no stored value the size is 23 scaled pixels.
    	fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "23"));
    	storyTextView.setTextSize(fontSize);
    }
    
    /**
     * Passes the displayed text as KahaniData to the share screen, so exactly what is on screen is
     * shared.
     */
    private void shareStory() {
    	Intent shareIntent = new Intent(this, ShareVia.class);
		Bundle shareExtras = new Bundle();
		shareExtras.putString("KahaniData", storyTextView.getText().toString());
		shareIntent.putExtras(shareExtras); 
		startActivity(shareIntent);
    }
    public void showInterstitial() {
		if (interstitialAd != null) {
			// Shows only an ad that loadInterstitial has already received; when none is loaded,
			// navigation continues with just a debug log.
			interstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
    }

	/**
	 * Sets an explicit height equal to the screen height minus the status bar height, the same
	 * computation as on the home screen.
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
    	case R.id.prevButton:
    		showPreviousStory();
    		break;
    	case R.id.menuButton:
    		invalidateOptionsMenu();
    		openOptionsMenu();
    		break;
    	case R.id.nextButton:
    		showNextStory();
    		break;    		
    	case R.id.shareButton:
    		shareStory();
    		break;				
    	}		
	}

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // onResume also runs right after onCreate, so a load is requested here as well as in
        // initAds; the font size is reapplied so a change made on the preferences screen shows on
        // return.
        loadInterstitial();
		applyFontSize();
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The detector sees every touch event the activity receives; its result is ignored and the
        // default handling decides the return value.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    /**
     * A fling that ends to the right of where it started goes to the previous story; any other
     * fling, including a purely vertical one, goes to the next. Returning false reports the event
     * as not consumed.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX,
                           float velocityY) {
        if (start.getX() < finish.getX()) {
            showPreviousStory();
        } else {
            showNextStory();
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }
}

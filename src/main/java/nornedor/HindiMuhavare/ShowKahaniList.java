/*
 * Lists the stories of one category, chosen by the CategoryNumber extra, in pages of up to 25
 * buttons. loadStories reads the category's story array and computes the page count; startIndex
 * and endIndex then mark the current page's half-open range, which nextPage and previousPage shift
 * by storiesPerPage before renderPage rebuilds the buttons. Each button is labelled with its
 * story's text up to the first blank line, and a tap opens the reader with the category and the
 * story's absolute index. A banner and an interstitial ad are loaded, and the banner is paused,
 * resumed and destroyed with the activity.
 */
package nornedor.HindiMuhavare;

import base.BaseMenuActivity;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import android.annotation.SuppressLint;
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
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint("Recycle")
public class ShowKahaniList extends BaseMenuActivity implements OnClickListener {

    TextView headingView, pageLabel;
	LinearLayout listContainer;
	Bundle extras;
	Intent readIntent;
	Bundle readExtras;
	/**
	 * storiesPerPage sets the page length; endIndex is exclusive, so a page shows indexes
	 * startIndex to endIndex - 1.
	 */
	int pageSize = 80, storiesPerPage = 25, endIndex;
	String[] stories;	
    /**
     * currentPage is one-based and runs from 1 to pageCount.
     */
    int currentPage = 1, pageCount;
    int categoryNumber, categoryCount, storyCount, startIndex = 0;
	int[] categoryResourceIds;
	String[] categoryNames;
	Typeface bodyTypeface, headingTypeface;
	ImageButton prevButton, menuButton, nextButton;
	Resources resources;
    ScrollView listScroll;
    private AdView adView;

    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listkahani);
        bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        headingTypeface = Typeface.createFromAsset(getAssets(), "headings.TTF");

        setupAdBanner();
        initAds();
		
		prevButton = findViewById(R.id.prevButton);
    	menuButton = findViewById(R.id.menuButton);
    	nextButton = findViewById(R.id.nextButton);	
		prevButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		listContainer = findViewById(R.id.listLayout);			
    	listScroll = findViewById(R.id.bodyScrollView);	    			
		// The intent and its bundle are reused by every story button; each tap overwrites both
		// keys before starting the reader.
		readIntent = new Intent(this, ReadKahani.class);
		readExtras = new Bundle();
		readIntent.putExtra("clearCache", true);
		readIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
		// loadStories must run before updateNavButtons, which compares currentPage with the
		// pageCount that loadStories computes.
		loadStories();
		updateNavButtons();
    	fitLayoutToScreen();
    }


	private void setupAdBanner() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_LIST_BANNER_AD_UNIT_ID");

		LinearLayout layout = findViewById(R.id.main_layout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	private void initAds() {
		adRequest = new AdRequest.Builder().build();
		loadInterstitial();
	}

	/**
	 * For 60 stories on page 2, startIndex becomes 50 and endIndex 75, clamped to 60; on the last
	 * page nothing is redrawn.
	 */
	private void nextPage() {
		if (currentPage >= pageCount) {
			currentPage = pageCount;
		} else {
	    	currentPage++;
	    	startIndex = endIndex;
	    	endIndex = endIndex + storiesPerPage;
	    	if (endIndex > storyCount) {
	    		endIndex = storyCount;
	    	}   	
	    	renderPage();
	    	updateNavButtons();
		}
	}
	
	/**
	 * Going back sets endIndex to the old start, so a short last page returns to a full one: from
	 * page 3 of 60 stories, 50..60 becomes 25..50. startIndex stays a multiple of storiesPerPage,
	 * so for a valid page the clamp at 0 never changes it.
	 */
	private void previousPage() {
		if (currentPage <= 1) {
			currentPage = 1;
		} else {
		    	currentPage--;
		    	endIndex = startIndex;		    	
		    	startIndex = endIndex - storiesPerPage;
		    	if (startIndex < 0) {
		    		startIndex = 0;
		    	}
		    	renderPage();
		    	updateNavButtons();
		}
	}
	/**
	 * Asynchronous: the field is set only when the callback runs, and is cleared if loading fails.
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
	 * Rebuilds the page from scratch: the old buttons are removed, then one button is added for
	 * each index from startIndex to endIndex - 1.
	 */
	private void renderPage() {
    	if (listContainer.getChildCount() > 0) {
			listContainer.removeAllViews();
		}
    	// Shows the current and total page numbers, e.g. "2 / 3" after the label word.
    	pageLabel.setText("पृष्ठ " + currentPage + " / " + pageCount);
    	pageLabel.setTypeface(headingTypeface);	
		boolean highlight = true;
    	for (int i = startIndex; i < endIndex; i++) {    			
    		Button button = new Button(this); 
	    	// The label is the story text before its first blank line; a story without one is used
	    	// whole, cut to a single line with an ellipsis.
	    	button.setText(" " + stories[i].split("\n\n")[0]);
	    	
	        if (highlight) {
	        	button.setBackgroundResource(R.drawable.list_item_alternate_bg);
	        	highlight = false;
	        } else {
	        	button.setBackgroundResource(R.drawable.list_item_bg);
	        	highlight = true;
	        }
	    	button.setTextAppearance(ShowKahaniList.this, R.style.TEXT_SMALL);	                	
	    	button.setGravity(Gravity.CENTER_VERTICAL);
			button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow, 0, 0, 0);			
	    	// The id is the absolute index in stories, not the position on the page: on page 2 the
	    	// first button has id 25 and opens story 25.
	    	button.setId(i);
	    	button.setTypeface(bodyTypeface);
	    	button.setSingleLine(true);
	    	button.setEllipsize(TruncateAt.END);
	    	button.setOnClickListener(new OnClickListener() {
				@Override
                public void onClick(View view) {                    	
					int id = view.getId();
					readExtras.putInt("CategoryNumber", categoryNumber);
					readExtras.putInt("KahaniNumber", id);
					readIntent.putExtras(readExtras);	
					startActivity(readIntent);			
				}						    	    	
	    	});	    	
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
	    	params.setMargins(0, 2, 0, 0);    	    
			button.setPadding(10, 8, 5, 8);
	    	button.setLayoutParams(params);	    	
	    	listContainer.addView(button);
    		listScroll.scrollTo(0, 0);
    	}
    }
	
	/**
	 * With a single page, the final check overrides the earlier branches and hides both buttons.
	 */
	private void updateNavButtons() {
		if (currentPage == 1)  {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else {
			if (currentPage == pageCount) {
				nextButton.setVisibility(View.INVISIBLE);
				prevButton.setVisibility(View.VISIBLE);
			} else {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
		if (currentPage == 1 && currentPage == pageCount) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}			
	}
    private void loadStories() {
    	extras = getIntent().getExtras();
		categoryNumber = extras.getInt("CategoryNumber");
		resources = getResources();
		categoryNames = resources.getStringArray(R.array.categories_array);
		categoryCount = categoryNames.length;
		categoryResourceIds = new int[categoryCount];

		TypedArray ta = resources.obtainTypedArray(R.array.categories_story_array);
		for (int i = 0; i < categoryCount; i++) {
			categoryResourceIds[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();

		stories = resources.getStringArray(categoryResourceIds[categoryNumber]);
		storyCount = stories.length;
		// Rounded up so that a partial last page counts: 60 stories give ceil(2.4) = 3 pages, and
		// 25 give 1.
		pageCount = (int)Math.ceil((double)storyCount / storiesPerPage);			

		headingView = findViewById(R.id.headingTV);
		headingView.setText(categoryNames[categoryNumber]);
		headingView.setTypeface(headingTypeface);
		
		pageLabel = findViewById(R.id.subtitleTV);
		startIndex = 0;	
		endIndex = storiesPerPage;
		// in case story count is less than storiesPerPage we have to adjust the end index, otherwise the loop runs past the end of the array
		if (endIndex > storyCount) {
			endIndex = storyCount;
		}
		renderPage();
    }
    
    /**
     * Sets an explicit height equal to the screen height minus the status bar height, the same
     * computation as on the other screens.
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
    		previousPage();
    		break;
    	case R.id.nextButton:
    		nextPage();
    		break;    		
    	case R.id.menuButton:
    		invalidateOptionsMenu();
    		openOptionsMenu();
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
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Requests a fresh interstitial on every resume, including the first one after onCreate,
        // so initAds and this call each start a load.
        loadInterstitial();
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    
}

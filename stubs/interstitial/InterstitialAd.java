/*
 * Stand-in for the ad service's full-screen ad, which is not rebuilt here: it loads at once with
 * no network, and showing it only logs.
 */
package interstitial;

import ads.AdRequest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback callback) {
		// Calls back at once here; the real load is asynchronous.
		callback.onAdLoaded(new InterstitialAd());
	}

	public void show(Activity activity) {
		Log.i("InterstitialAd", "shown over " + activity.getLocalClassName());
	}
}

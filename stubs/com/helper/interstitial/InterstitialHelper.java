// Stand-in for an ad service (interstitial ads): no ad ever loads, nothing goes on the network.
package com.helper.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialHelper {

    public InterstitialHelper(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy() {
    }

    /** With no ad loaded there is nothing to show. */
    public void CallInterstitial(Activity activity, String place) {
        Log.i("InterstitialHelper", "no interstitial to show at " + place);
    }

    /** No ad is ever open, so back is never taken. */
    public boolean onBackPressed() {
        return false;
    }
}

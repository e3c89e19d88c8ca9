// Stand-in for an ad service (native banner): an empty view that reports that no ad loaded.
package com.helper.nativeads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdMobNativeBanner extends FrameLayout {

    public interface AdMobNativeBannerInterface {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void OnNativeOpened();
    }

    private AdMobNativeBannerInterface adMobNativeBannerInterface;

    public AdMobNativeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdMobNativeBannerInterface(AdMobNativeBannerInterface adMobNativeBannerInterface) {
        this.adMobNativeBannerInterface = adMobNativeBannerInterface;
    }

    public void LoadNativeAd(Activity activity, String adUnitId) {
        if (adMobNativeBannerInterface != null) {
            adMobNativeBannerInterface.onInterstitialFailedToLoad();
        }
    }
}

// Stand-in for an ad service (native ads): no ad ever loads, so its interface is never called.
package com.helper.nativeads;

import android.app.Activity;

public class NativeAdsManager {

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int position);

        void NativeAdOpened(int position);

        void nativeAdDestroyed(int position);
    }

    public NativeAdsManager(Activity activity, boolean preload) {
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
    }

    public void LoadNativeAds() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}

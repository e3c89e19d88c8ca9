// Stand-in for an ad service (house ads): no ad ever loads, so its interface is never called.
package com.helper.nativeads.HouseAds;

import android.app.Activity;

public class HouseAdsManager {

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    public HouseAdsManager(Activity activity) {
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
    }

    public void OnResume() {
    }

    public void UnMarkAdForPosition(int position) {
    }
}

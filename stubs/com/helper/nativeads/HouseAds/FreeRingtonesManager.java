// Stand-in for an ad service (free-ringtones house ads): no ad ever loads.
package com.helper.nativeads.HouseAds;

import android.app.Activity;

public class FreeRingtonesManager {

    /** List positions of the free-ringtones slots; Tab1 places its slot at index 1. */
    public static int[] positionsForFreeRingtonesForAndroidHouseAds = {8, 20};

    public interface FreeRingtonesManagerInterface {
        void loadedStateChanged();
    }

    public FreeRingtonesManager(Activity activity) {
    }

    public void setFreeRingtonesManagerInterface(FreeRingtonesManagerInterface freeRingtonesManagerInterface) {
    }

    public void OnDestroy() {
    }
}

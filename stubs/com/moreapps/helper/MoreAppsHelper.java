// Stand-in for an ad service (cross-promotion of more apps): it never shows anything.
package com.moreapps.helper;

import android.content.Context;

public class MoreAppsHelper {

    public MoreAppsHelper(Context context) {
    }

    public void ProveriTerminZaMoreAppsPoPotrebi() {
    }

    public void cancel(boolean mayInterruptIfRunning) {
    }
}

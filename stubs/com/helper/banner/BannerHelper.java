// Stand-in for an ad service (banner ads): the banner's place stays empty.
package com.helper.banner;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerHelper {

    public BannerHelper(Activity activity, ViewGroup bannerWrapper) {
    }

    public void onDestroy() {
    }
}

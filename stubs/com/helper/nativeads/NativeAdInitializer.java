// Stand-in for an ad service (native ads): a list slot for an ad unit; no ad ever loads.
package com.helper.nativeads;

public class NativeAdInitializer {
    private final int positionInList;

    public NativeAdInitializer(int positionInList, String adUnitId) {
        this.positionInList = positionInList;
    }

    public int getPositionInList() {
        return positionInList;
    }
}

/*
 * Holds the data of one sound list row. FunnySoundsRecyclerAdapter picks the row type from the
 * more-apps flag first, then from whether a name is set, and passes soundIndex to its callback on
 * a tap.
 */
package com.dalridex.classes;

/**
 * One row of the sound list. A row with no name and no more-apps flag is an ad slot.
 */
public class InfoFunnySounds {
    /**
     * -1 until set, and passed on unchanged when the row is tapped.
     */
    private int soundIndex = -1;
    private int funnyItemId;
    private String name;
    /**
     * Has only a setter; the adapter takes the playing icon from the row's view instead.
     */
    private int soundIcon;
    private int nextIcon;
    /**
     * Takes precedence over name when the adapter picks the row type.
     */
    private boolean moreAppsItem;

    public int getSoundIndex() {
        return soundIndex;
    }

    public void setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    public int getFunnyItemId() {
        return funnyItemId;
    }

    public void setFunnyItemId(int funnyItemId) {
        this.funnyItemId = funnyItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSoundIcon(int soundIcon) {
        this.soundIcon = soundIcon;
    }

    public int getNextIcon() {
        return nextIcon;
    }

    public void setNextIcon(int nextIcon) {
        this.nextIcon = nextIcon;
    }

    public boolean isMoreAppsItem() {
        return moreAppsItem;
    }

    public void setMoreAppsItem(boolean moreAppsItem) {
        this.moreAppsItem = moreAppsItem;
    }
}

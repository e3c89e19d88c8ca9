package com.dalridex.classes;

/**
 * One app of the drawer's list: its title, its icon and its package name on the store.
 */
public class InfoDrawer {
    private String title;
    private int imageRID;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageRID() {
        return imageRID;
    }

    public void setImageRID(int imageRID) {
        this.imageRID = imageRID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * One promoted app's display data, set once in the constructor and read through getters only.
 * AdvertisementHolder shows every field except callToAction.
 */
package com.example.yasuo.circleprogessbar.MyAds;

/**
 * A promoted app: its icon and image are drawable ids, callToAction is its package name.
 */
public class Advertisement {

    /**
     * A drawable resource id that AdvertisementHolder passes to setImageResource. The same holds
     * for image.
     */
    private int icon;
    private String name;
    /**
     * Passed unchanged to RatingBar.setRating, so it is shown within that bar's star count.
     */
    private float rating;
    private String description;
    private int image;
    private String price;
    private String store;
    /**
     * Not shown in the row. Opening the store uses this value.
     */
    private String callToAction;

    public Advertisement(int icon, String name, float rating, String description, int image,
                         String price, String store, String callToAction) {
        this.icon = icon;
        this.name = name;
        this.rating = rating;
        this.description = description;
        this.image = image;
        this.price = price;
        this.store = store;
        this.callToAction = callToAction;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getCallToAction() {
        return callToAction;
    }
}

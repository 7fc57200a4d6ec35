/*
 * Looks up the seven views of one my_ad row once, through create, and keeps them. populateView
 * then copies every Advertisement field except callToAction into them, so a reused row can be
 * filled for another app without new lookups.
 */
package com.example.yasuo.circleprogessbar.MyAds;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.R;

/**
 * The views of one my_ad row, looked up once and filled for each Advertisement shown.
 */
public class AdvertisementHolder {

    private ImageView icon;
    private TextView name;
    private RatingBar rating;
    private TextView description;
    private ImageView image;
    private TextView price;
    private TextView store;

    /**
     * The layout must contain all seven ids. findViewById returns null for a missing one, and
     * populateView would then throw on that view.
     */
    public static AdvertisementHolder create(LinearLayout layout) {
        AdvertisementHolder holder = new AdvertisementHolder();
        holder.icon = layout.findViewById(R.id.adIcon);
        holder.name = layout.findViewById(R.id.adName);
        holder.rating = layout.findViewById(R.id.adRating);
        holder.description = layout.findViewById(R.id.adDescription);
        holder.image = layout.findViewById(R.id.adImage);
        holder.price = layout.findViewById(R.id.adPrice);
        holder.store = layout.findViewById(R.id.adStore);
        return holder;
    }

    public void populateView(Advertisement ad) {
        // icon and image are resource ids, so they must name drawables in this app's resources.
        icon.setImageResource(ad.getIcon());
        name.setText(ad.getName());
        rating.setRating(ad.getRating());
        description.setText(ad.getDescription());
        image.setImageResource(ad.getImage());
        price.setText(ad.getPrice());
        store.setText(ad.getStore());
    }
}

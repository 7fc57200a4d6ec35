/*
 * Backs a list whose items can be of different classes, giving each distinct class its own view
 * type. The class-to-index map is built once from the list passed to the constructor, and both
 * getItemViewType and getViewTypeCount read it, so only classes present at construction have a
 * type. getView renders Advertisement items itself, with a holder kept in the row's tag, and hands
 * AppInstallAdPlacement items to the placement. Any other class throws.
 */
package com.example.yasuo.circleprogessbar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.example.yasuo.circleprogessbar.AdsManager.AppInstallAdPlacement;
import com.example.yasuo.circleprogessbar.MyAds.Advertisement;
import com.example.yasuo.circleprogessbar.MyAds.AdvertisementHolder;
import com.example.yasuo.circleprogessbar.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdapter extends ArrayAdapter<Object> {


    private LayoutInflater inflater;

    /**
     * Maps each item class to a view-type index, numbered from 0 in order of first appearance in
     * the list.
     */
    private Map<Class<?>, Integer> viewTypes;

    public MyAdapter(Context context, int resource,
                        List<Object> list) {
        super(context, resource, list);

        Map<Class<?>, Integer> types = new HashMap<>();
        // Example: a list [Advertisement, AppInstallAdPlacement, Advertisement] gives
        // Advertisement→0 and AppInstallAdPlacement→1, so the type count is 2.
        int typeNum = 0;
        for (Object o : list) {
            if (!types.containsKey(o.getClass()))
                types.put(o.getClass(), typeNum++);
        }
        viewTypes = Collections.unmodifiableMap(types);

        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's class must have been in the constructor's list; otherwise get returns null
        // and unboxing it throws NullPointerException.
        return viewTypes.get(getItem(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) throws IllegalArgumentException {
        View result = null;
        Object item = getItem(position);
        if (item instanceof Advertisement) {
            LinearLayout layout = (LinearLayout) view;
            // A null view means there is no recycled row, so the layout is inflated and its holder
            // created and tagged only once; recycled rows of this type reuse that tag.
            if (layout == null) {
                layout = (LinearLayout) inflater.inflate(
                        R.layout.my_ad, parent, false);
                AdvertisementHolder holder = AdvertisementHolder.create(layout);
                layout.setTag(holder);
            }
            Advertisement ad = (Advertisement) item;
            AdvertisementHolder holder = (AdvertisementHolder) layout.getTag();
            holder.populateView(ad);
            result = layout;

        }
            else if (item instanceof AppInstallAdPlacement) {
            AppInstallAdPlacement placement = (AppInstallAdPlacement) item;
            // The placement creates or reuses its own wrapper view from the recycled one.
            result = placement.getView(view, parent);
        }
        // If the item wasn't one of our known classes, raise an exception.
        else {
            throw new IllegalArgumentException(String.format(
                    "Adapter can't handle getView() for list item of type %s",
                    item.getClass().getName()));
        }
        return result;
    }
}

/*
 * Shows each saved History as one speedtest_history_item row with the time the test ran, formatted
 * as day/month/year and 24-hour clock, and its download speed to two decimals. The list passes
 * back old rows for reuse, and getView fills them again.
 */
package com.example.yasuo.circleprogessbar.Adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.R;
import com.example.yasuo.circleprogessbar.Types.History;

import java.util.List;
import java.util.Locale;

/**
 * One row a saved speed test: when it ran and its download speed.
 */
public class SpeedTestHistoryAdapter extends ArrayAdapter<History> {

    public SpeedTestHistoryAdapter(Activity activity, List<History> histories) {
        super(activity, R.layout.speedtest_history_item, histories);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when the list has no old one to give back. attachToRoot is
        // false because the list adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.speedtest_history_item, parent, false);
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language is, so a speed of
        // 20.5 is shown as "20.50 Mbps".
        History history = getItem(position);
        ((TextView) view.findViewById(R.id.txtTime)).setText(
                DateFormat.format("dd/MM/yyyy HH:mm:ss", history.getTime()));
        ((TextView) view.findViewById(R.id.txtDownload)).setText(
                String.format(Locale.US, "%.2f Mbps", history.getDownload()));
        return view;
    }
}

/*
 * Start downloads the test file on a background task, moves the progress bar one percent at a
 * time, and then shows the speed in Mbps. The button is disabled for the whole run, so only one
 * download runs at a time. A successful result is saved to the history through DatabaseHandle. A
 * failed one shows a message and saves nothing.
 */
package com.example.yasuo.circleprogessbar.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.R;
import com.example.yasuo.circleprogessbar.Types.DatabaseHandle;
import com.example.yasuo.circleprogessbar.Types.History;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Start downloads the test file, shows the progress and then the download speed in Mbps, and
 * saves the result to the history.
 */
public class SpeedScanFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SpeedScanFragment";
    /**
     * The test file; the host names the size of its files in their names.
     */
    public static final String TEST_FILE_URL = "http://speedtest.tele2.net/1MB.zip";
    private Button btnStart;
    private ProgressBar progressBar;
    private TextView txtSpeed;
    /**
     * Created again with each view, and used only when a download succeeds.
     */
    private DatabaseHandle handle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.speed_scan_fragment, container, false);
        btnStart = rootView.findViewById(R.id.btnStart);
        progressBar = rootView.findViewById(R.id.progressBar);
        txtSpeed = rootView.findViewById(R.id.txtSpeed);
        handle = new DatabaseHandle(getContext());
        btnStart.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Enabled again in onPostExecute on both success and failure.
        btnStart.setEnabled(false);
        // Resets the bar, which the previous run left at its last published percent.
        progressBar.setProgress(0);
        new DownloadTask().execute(TEST_FILE_URL);
    }

    /**
     * Returns the speed in Mbps, or null when the download fails.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Double> {

        @Override
        protected Double doInBackground(String... urls) {
            try {
                // The timer starts before the connection opens, so connecting and waiting for the
                // reply are counted in the measured time.
                long start = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream in = connection.getInputStream();
                // This is -1 when the server sends no length. The percent then stays 0 and the bar
                // does not move.
                int length = connection.getContentLength();
                byte[] buffer = new byte[8192];
                long bytes = 0;
                int shown = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes += n;
                    // One update a percent, not one a chunk.
                    int percent = length > 0 ? (int) (bytes * 100 / length) : 0;
                    // For example, with a length of 1,048,576 and 524,288 bytes read, the percent
                    // is 52,428,800 / 1,048,576 = 50. It is published only if it is above the last
                    // shown value. bytes is a long, so bytes * 100 cannot overflow an int.
                    if (percent > shown) {
                        shown = percent;
                        publishProgress(percent);
                    }
                }
                in.close();
                double seconds = (System.nanoTime() - start) / 1e9;
                // Converts bytes to bits and uses decimal megabits. For example, 1,048,576 bytes
                // in 2 s gives 8,388,608 / 2 / 1e6 ≈ 4.19 Mbps.
                return bytes * 8 / seconds / 1e6;
            } catch (IOException e) {
                Log.e(TAG, "download failed", e);
                // Returning null is what makes onPostExecute show the failure text and skip
                // saving.
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so it can touch the bar.
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Double speed) {
            btnStart.setEnabled(true);
            if (speed == null) {
                txtSpeed.setText(R.string.download_failed);
                return;
            }
            txtSpeed.setText(String.format(Locale.US, "%.2f Mbps", speed));
            // addHistory ignores the id given here and lets the table number the row. The stored
            // time is when the result is shown, at the end of the download.
            handle.addHistory(new History(0, System.currentTimeMillis(), speed));
        }
    }
}

package com.example.yasuo.circleprogessbar.Ping;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Pings a host count times with the system's ping and adds each line of its answer, errors
 * included, to the results as it comes. stop() ends the ping and its process.
 */
public class PingTask extends AsyncTask<String, String, Void> {

    private ArrayList<String> results;
    private ArrayAdapter<String> adapter;
    private int count;
    private ListView lvPing;
    private volatile Process process;

    public PingTask(Activity activity, ArrayList<String> results, ArrayAdapter<String> adapter, int count, ListView lvPing) {
        this.results = results;
        this.adapter = adapter;
        this.count = count;
        this.lvPing = lvPing;
    }

    @Override
    protected Void doInBackground(String... hosts) {
        try {
            process = new ProcessBuilder("ping", "-c", String.valueOf(count), hosts[0])
                    .redirectErrorStream(true).start();
            if (isCancelled()) {
                process.destroy();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    publishProgress(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            publishProgress("ping: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... lines) {
        // A stopped task's last lines may still arrive; they belong to the old run.
        if (isCancelled()) {
            return;
        }
        results.add(lines[0]);
        adapter.notifyDataSetChanged();
        lvPing.setSelection(results.size() - 1);
    }

    public void stop() {
        cancel(true);
        if (process != null) {
            process.destroy();
        }
    }
}

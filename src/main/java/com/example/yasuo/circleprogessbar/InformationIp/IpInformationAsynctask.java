/*
 * Downloads the text at the first given address on a background thread and posts it to the handler
 * with what WHAT_GET_DATA_HOST taken from IpFragment. On an IOException the task logs the error
 * and posts nothing, so the receiver must not wait on a reply.
 */
package com.example.yasuo.circleprogessbar.InformationIp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.example.yasuo.circleprogessbar.FragmentInfor.IpFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the given address and hands the reply text to the handler as WHAT_GET_DATA_HOST. A
 * failed fetch sends nothing.
 */
public class IpInformationAsynctask extends AsyncTask<String, Void, String> {

    private static final String TAG = "IpInformationAsynctask";
    private Handler mHandler;

    public IpInformationAsynctask(Handler handler, Context context) {
        mHandler = handler;
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urls[0]).openStream(), "UTF-8"));
            // readLine drops line ends, so a multi-line reply arrives as one joined string with no
            // separators.
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line);
            }
            reader.close();
            return text.toString();
        } catch (IOException e) {
            Log.e(TAG, "fetch failed", e);
            // A null result makes onPostExecute skip sending.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // The reply text travels as the message's obj. It reaches the handler on that
            // handler's thread.
            mHandler.obtainMessage(IpFragment.WHAT_GET_DATA_HOST, result).sendToTarget();
        }
    }
}

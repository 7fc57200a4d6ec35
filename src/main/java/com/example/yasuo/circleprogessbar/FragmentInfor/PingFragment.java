/*
 * Ping screen: loads a banner ad, offers a host field with preset suggestions and a packet-count
 * field, and on button press runs a PingTask. The task is given the my_array list, its adapter,
 * the count and the ListView for output. doStart empties the previous output, parses the count and
 * stops any running task before starting a new one. A missing connection only shows a warning and
 * does not block the ping.
 */
package com.example.yasuo.circleprogessbar.FragmentInfor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.yasuo.circleprogessbar.Ping.PingTask;
import com.example.yasuo.circleprogessbar.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.util.ArrayList;

public class PingFragment extends Fragment implements View.OnClickListener{
    private AdView adView;
    private AdRequest adRequest;
    private ListView lvPing;
    private EditText edtNums;
    private Button btnOk;
    /**
     * This one field first holds the host suggestion adapter and is then reassigned to the result
     * list adapter. The autocomplete view keeps its own reference through setAdapter.
     */
    private ArrayAdapter<String> adapter;

    private ArrayList<String> my_array,array_host;
    private AutoCompleteTextView adHost;
    private int numbs;
    private String url = null;
    PingTask mTask;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Ping Tools");
         rootView = inflater.inflate(R.layout.ping_activity, container, false);

        adView=rootView.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Only a warning: the views are still set up so the screen works once a connection
        // returns.
        if (!isNetworkConnected())
        {
            Toast.makeText(getActivity(), "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
        }
        initViews(rootView);

return rootView;
    }

    public void initViews(View rootView) {
        lvPing= rootView.findViewById(R.id.lvPing);
        edtNums= rootView.findViewById(R.id.packageNumb);

        adHost= rootView.findViewById(R.id.adHost);
        array_host=new ArrayList<String>();
        array_host.add("google.com.vn");
        array_host.add("24h.com.vn");
        array_host.add("android.com.vn");

        adapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,array_host);
        adHost.setAdapter(adapter);

        btnOk= rootView.findViewById(R.id.btnOk);
        my_array = new ArrayList<String>();
        // This adapter is backed by my_array, the same list handed to PingTask, so lines the task
        // adds can be shown through it.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_1, my_array);

        lvPing.setAdapter(adapter);

        btnOk.setOnClickListener(this);
    }

    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A fresh view is used only to have something to ask for a window token.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard(getActivity());
       // There is no return, so doStart still runs without a connection.
       if (!isNetworkConnected())
        {
            Toast.makeText(getActivity(), "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
        }
        doStart();

    }
    public void doStart()

    {
        // Both clears empty the same backing list, wiping output from any earlier run.
        my_array.clear();
        adapter.clear();
        url = adHost.getText().toString();
        // edtNums must hold an integer. Empty or non-numeric text warns and starts no ping.
        try {
            numbs = Integer.parseInt(edtNums.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "Số gói không hợp lệ", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old task is stopped before the field is replaced. Both branches then build the new
        // task with the same arguments.
        if (null != mTask) {
            mTask.stop();
            mTask = new PingTask(getActivity(),my_array,adapter, numbs,lvPing);
            mTask.execute(url);

        } else {
            mTask = new PingTask(getActivity(), my_array, adapter, numbs,lvPing);
            mTask.execute(url);

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network or a disconnected one both count as offline.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
    public void checkInternet(final String url) {
        // Shows a toast chosen by whether the address resolves.
        if (isInternetAvailable(url)) {
            Toast.makeText(getActivity(), "OKOK", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), "Không đúng địa chỉ host hoặc IP", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable(String address) {
        try {
            // An InetAddress is never equal to a String, so this returns true whenever getByName
            // finishes without throwing. Any exception gives false.
            if (!InetAddress.getByName(address).equals("")) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}

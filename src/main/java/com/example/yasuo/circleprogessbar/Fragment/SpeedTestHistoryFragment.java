/*
 * Lists saved speed test results from DatabaseHandle, reloads them when the fragment's visibility
 * hint changes, and deletes one after a confirmed long press. onCreateView loads all rows into the
 * static histories list and binds the static adapter to that same list object. Later changes edit
 * that list in place (clear/addAll, remove) and then call notifyDataSetChanged, so the adapter
 * never needs rebinding. Because histories and adapter are static, every instance of this fragment
 * shares them.
 */
package com.example.yasuo.circleprogessbar.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.yasuo.circleprogessbar.Adapter.SpeedTestHistoryAdapter;
import com.example.yasuo.circleprogessbar.R;
import com.example.yasuo.circleprogessbar.Types.DatabaseHandle;
import com.example.yasuo.circleprogessbar.Types.History;

import java.util.List;

public class SpeedTestHistoryFragment extends Fragment implements AdapterView.OnItemLongClickListener{

    View rootView;
    ListView lvHistory = null;
    static List<History> histories;
    static SpeedTestHistoryAdapter adapter;
    DatabaseHandle handle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.speedtest_history_fragment, container, false);
        handle = new DatabaseHandle(getContext());

        histories=handle.getAllHistory();
        Log.d("size", "" + histories.size());
         // The adapter wraps the histories object itself, so every in-place change below shows up
         // once notifyDataSetChanged runs.
         adapter=  new SpeedTestHistoryAdapter(getActivity(), histories);

        lvHistory = rootView.findViewById(R.id.lvHistorySpeedTest);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemLongClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("resume","resume");
        super.onResume();

    }
    /**
     * Runs on every visibility change, shown or hidden. It can run before onCreateView, when
     * histories is still null, and then it only forwards to super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(histories != null){
            Log.d("yes","yes");
            Log.d("size1", "" + histories.size());
            if (histories != null) {
                // The list is emptied before the handle check. If handle is null, the rows are
                // cleared and not reloaded.
                histories.clear();
                if (handle != null) {
                    // getAllHistory is queried twice: once for the null test and once for the rows
                    // that are added.
                    if (handle.getAllHistory() != null)
                        histories.addAll(handle.getAllHistory());
                }
            }

            // adapter is non-null here because onCreateView sets it together with histories.
            adapter.notifyDataSetChanged();
        }


        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getContext().getResources().getString(R.string.delete))
                .setMessage(getContext().getResources().getString(R.string.confirm_delete))
                .setPositiveButton(getContext().getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handle.delete(histories.get(position));
                                histories.remove(position);
                                adapter.notifyDataSetChanged();
                            }

                        })
                .setNegativeButton(getContext().getResources().getString(R.string.no), null)
                .show();
        return true;
    }
}

/*
 * Lets the user pick a telephone country code from a sorted list and stores the choice under
 * "AreaCode" in shared preferences before closing. initData reads the zone field of each non-blank
 * line of a raw resource, an AsyncTask turns the zones into integers and sorts them, and
 * onPostExecute refreshes the list. The adapter holds the same areaCodeList object, so it shows
 * the sorted codes once notified.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.AreaCodeAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public class AreaCodeActivity extends XActivity {

    private SharedPref globalVariablesp;
    /**
     * Holds the raw zone strings read in initData; the background task converts them into
     * areaCodeList.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * The same list instance is handed to the adapter, so items are filled in place rather than
     * replaced.
     */
    private List<Integer> areaCodeList = new ArrayList<Integer>();
    private Context context;
    private ListView AreaCode_ListView;
    private AreaCodeAdapter areaCodeAdapter;
    private AsyncTaskAreaCode asyncTaskAreaCode;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RegisterVC_CountryZone_Title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_code_list;
    }

    @Override
    public void initView() {
        context = this;
        globalVariablesp = SharedPref.getInstance(this);
        AreaCode_ListView = (ListView) findViewById(R.id.listView);
        areaCodeAdapter = new AreaCodeAdapter(context, areaCodeList);
        AreaCode_ListView.setAdapter(areaCodeAdapter);
        AreaCode_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the sorted list, which matches the order the adapter
                // displays.
                globalVariablesp.putInt("AreaCode", areaCodeList.get(i));
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // res/raw/area_codes holds one "zone,country" line per calling code.
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.area_codes), "UTF-8");
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine().trim();
            if (!line.isEmpty()) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                // Only the text before the first comma is kept, so a line "44,United Kingdom"
                // yields "44".
                item.put("zone", line.split(",")[0]);
                list.add(item);
            }
        }
        scanner.close();
        asyncTaskAreaCode = new AsyncTaskAreaCode();
        asyncTaskAreaCode.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class AsyncTaskAreaCode extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... arg0) {

            // Clearing first keeps the list from holding duplicates if the task runs again.
            areaCodeList.clear();
            for (int i = 0; i < list.size(); i++) {
                // A zone that is not a plain integer throws NumberFormatException here.
                areaCodeList.add(Integer.parseInt("" + list.get(i).get("zone")));
            }

            // The sort is numeric, so 7 comes before 44, whereas string order would put "44"
            // first.
            Collections.sort(areaCodeList);
            return null;
        }

        @Override
        protected void onPostExecute(String re) {
            // Runs on the UI thread, where the adapter may be told its data has changed.
            areaCodeAdapter.notifyDataSetChanged();
        }
    }
}

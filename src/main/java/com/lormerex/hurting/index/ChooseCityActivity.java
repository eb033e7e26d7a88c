/*
 * Builds its list view in code and fills it asynchronously from the open-city reply. Each server
 * city id is looked up in the local city database. cities and the adapter rows are appended
 * together, so a row position is also an index into cities.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.CityBean;
import com.lormerex.hurting.bean.index.IndexCity;
import com.lormerex.hurting.database.CityDbHelper;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities the service is open in (ids from the server, names from the local city
 * database). The chosen city becomes the current city in UserInfoUtils, where the callers read
 * it when they resume; the CHOOSECITY broadcast tells the home page to reload for it.
 */
public class ChooseCityActivity extends HurtBaseActivity {

    /**
     * Parallel to the adapter's strings; both must be appended in the same order for the click
     * lookup to work.
     */
    private final List<CityBean> cities = new ArrayList<CityBean>();
    private ArrayAdapter<String> adapter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, ChooseCityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean city = cities.get(position);
                UserInfoUtils.setCurrentCity(city.getName());
                // The id is stored as text.
                UserInfoUtils.setCurrentCityId(String.valueOf(city.getId()));
                // The broadcast goes out before finish, while this activity is still a valid
                // context.
                sendBroadcast(new Intent("CHOOSECITY"));
                finish();
            }
        });
        setContentView(listView);
        queryOpenCity();
    }

    private void queryOpenCity() {
        api.queryHotCity(this, new ActionCallback<ApiResponse<ArrayList<IndexCity>>>() {
            @Override
            public void success(ApiResponse<ArrayList<IndexCity>> data) {
                // A null reply shows a network-error toast; a failed status or a missing list
                // shows the server's message.
                if (data == null || !"successful".equals(data.getStatus()) || data.getOpenCityList() == null) {
                    showToast(data == null ? "网络异常" : data.getMessage());
                    return;
                }
                // The database is opened for each reply and closed after the loop.
                CityDbHelper dbHelper = new CityDbHelper(ChooseCityActivity.this);
                dbHelper.open();
                for (IndexCity indexCity : data.getOpenCityList()) {
                    CityBean city = dbHelper.queryCityById(indexCity.getId());
                    // Ids that are not in the local database are skipped, so the list can be
                    // shorter than the server's list.
                    if (city != null) {
                        cities.add(city);
                        adapter.add(city.getName());
                    }
                }
                dbHelper.close();
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }
}

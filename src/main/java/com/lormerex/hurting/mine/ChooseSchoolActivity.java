/*
 * Lets the user pick a school and returns it to the caller as a result with string extras
 * "schoolId" and "schoolName". On start it requests a location fix; a successful fix supplies a
 * province name, which is mapped to a province id in one local database and used to load that
 * province's schools from another. A keyword search replaces the list from the same school
 * database, and a fixed footer row returns id "0" for an unlisted school. schoolList and the
 * adapter are created in initView and refreshed by both query methods, and location updates are
 * removed after a good fix or on destroy.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.CityBean;
import com.lormerex.hurting.bean.mine.SchoolBean;
import com.lormerex.hurting.database.CityDbHelper;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.mine.adapter.SchoolAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <para>功能:选择学校 </para>
 */
public class ChooseSchoolActivity extends HurtBaseActivity implements View.OnClickListener,AMapLocationListener {

    private ListView schoolListView;
    private SchoolAdapter adapter;
    private List<SchoolBean> schoolList;
    private ImageView chooseSchoolBackImg;
    private FilteEditText schoolSearchEdit;
    private TextView schoolSearchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_choose_school);
        init();
    }

    /**
     * Starts location, then builds the list; the list stays empty until a location fix or a search
     * fills it.
     */
    void init(){
        initLocation();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as a location listener so no fix is handled after the screen is
        // gone.
        stopLocation();
        adapter = null;
        schoolList = null;
    }

    private void initView() {
        schoolListView = (ListView) findViewById(R.id.schoolListView);
        schoolList = new ArrayList<SchoolBean>();
        chooseSchoolBackImg = (ImageView)findViewById(R.id.chooseSchoolBackImg);
        schoolSearchEdit = (FilteEditText)findViewById(R.id.schoolSearchEdit);
        schoolSearchBtn = (TextView)findViewById(R.id.schoolSearchBtn);

        chooseSchoolBackImg.setOnClickListener(this);
        schoolSearchBtn.setOnClickListener(this);

        // The footer reuses the item layout but is built by hand, so it stays below whatever data
        // the adapter holds.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mine_choose_school_item,null);
        TextView itemTxt = (TextView)view.findViewById(R.id.schoolNameTxt);
        itemTxt.setText("其他");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.putExtra("schoolId", "0");
                intent.putExtra("schoolName", "其他");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Added before setAdapter, which older Android versions require for footer views.
        schoolListView.addFooterView(view);


        // The adapter starts with the empty list; later results are handed over through
        // updateData.
        adapter = new SchoolAdapter(schoolList);
        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SchoolBean school = (SchoolBean)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // The Long id is turned into a string so both result paths deliver the same extra
                // type.
                intent.putExtra("schoolId", school.getId()+"");
                intent.putExtra("schoolName", school.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void QuerySchool(String cityName){
        // 本地省份名称对照数据库
        CityDbHelper cityDb = new CityDbHelper(this);
        cityDb.open();

        // 获取省名对应的ID
        CityBean city = cityDb.queryProvienceByName(cityName);
        // The province database is closed before the school database is opened, so only one is
        // open at a time.
        cityDb.close();

        ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
        db.open();

        // When the province name is not found, the fixed id 21 is used instead.
        schoolList = db.querySchool(city == null ? 21 : city.getId());
        SchoolBean school = new SchoolBean();
        school.setId(0L);
        school.setName("其他");

        // An empty or null result leaves the adapter showing what it held before.
        if (schoolList != null && schoolList.size() >0) {
            adapter.updateData(schoolList);
            adapter.notifyDataSetChanged();
        }
        db.close();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == chooseSchoolBackImg){
            finish();
        }else if (v == schoolSearchBtn) {
            // The text is not trimmed, so only a truly empty field skips the search.
            String keywords = schoolSearchEdit.getText().toString();
            if(!TextUtils.isEmpty(keywords)){
                searchByKeyword(keywords);
            }
        }

    }

    private void searchByKeyword(String name){
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
        db.open();

        // Unlike QuerySchool, the result is handed to the adapter even when empty.
        schoolList = db.querySchoolByName(name);
        db.close();
        adapter.updateData(schoolList);
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化定位
     */
    private void initLocation(){
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // Requests updates from the "lbs" source with a 60*1000 = 60,000 ms interval and a 15 m
        // distance threshold, with GPS turned off.
        mLocationManagerProxy.requestLocationData("lbs", 60*1000L, 15.0F, this);
        mLocationManagerProxy.setGpsEnable(false);
    }


    /**
     * The plain Android location callbacks required by the interface are left empty; only the
     * AMapLocation overload acts.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a usable fix; other codes are ignored and updates keep arriving.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            String city = amapLocation.getProvince();
            // Drops the province name's last character before lookup, e.g. a three-character name
            // becomes its first two characters.
            QuerySchool(city.substring(0, city.length()-1));
            // Updates stop after the first good fix, so location loads the list only from that
            // fix.
            stopLocation();
        }
    }

    /**
     * Set in initLocation, which runs in onCreate before stopLocation can be called.
     */
    private LocationManagerProxy mLocationManagerProxy;
    private void stopLocation(){
        mLocationManagerProxy.removeUpdates(this);
    }

}

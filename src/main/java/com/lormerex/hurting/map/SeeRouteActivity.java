/*
 * Shows the route to a job post's work address with a bus/car toggle, reading the PostionInfo
 * passed under "message". Each mode is a fragment, BusFragement or CarFragment, built from the
 * work address's longitude and latitude and placed in styleLayout under the tag "busFragment" or
 * "carFragment". Tapping an icon swaps the pressed images and shows the tagged fragment if it
 * exists, otherwise it replaces the container's content with a new one. onCreate ends with a
 * simulated bus tap, so the bus route is shown first.
 */
package com.lormerex.hurting.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PostionInfo;

public class SeeRouteActivity extends HurtBaseActivity implements View.OnClickListener {
    private ImageView busTxt, carTxt;
    private TextView arriveAddressTxt;

    private PostionInfo messages;

    private LinearLayout styleLayout;

    private TopBar seeRouteTopbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_see_route);
        // The key must match what GaodeMapActivity puts in the Bundle; initView reads its work
        // address right after.
        messages = (PostionInfo) getIntent().getExtras().getSerializable("message");
        initView();
        // Must follow initView, which registers the click listener this call triggers.
        busTxt.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        seeRouteTopbar.removeAllViews();
    }

    private void initView() {
        seeRouteTopbar = (TopBar) findViewById(R.id.seeRouteTopbar);
        arriveAddressTxt = (TextView) findViewById(R.id.arriveAddressTxt);

        busTxt = (ImageView) findViewById(R.id.busTxt);
        carTxt = (ImageView) findViewById(R.id.carTxt);
        styleLayout = (LinearLayout) findViewById(R.id.styleLayout);
        busTxt.setImageResource(R.drawable.bus_press);
        arriveAddressTxt.setText(messages.getWorkAddress().getAddress());
        busTxt.setOnClickListener(this);
        carTxt.setOnClickListener(this);
        seeRouteTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // Each branch sets its own icon to the pressed drawable and the other to the normal one
        // before switching fragments.
        if (v == busTxt){
            busTxt.setImageResource(R.drawable.bus_press);
            carTxt.setImageResource(R.drawable.car);
            Fragment busF = fm.findFragmentByTag("busFragment");
            if(busF != null){
                beginTransaction.show(busF);
            }else{
                // getInstances takes the longitude first, then the latitude, both as the address
                // strings.
                beginTransaction.replace(R.id.styleLayout,BusFragement.getInstances(messages.getWorkAddress().getLongitude(),messages.getWorkAddress().getLatitude()),"busFragment");
            }
            beginTransaction.commit();
        }else if (v == carTxt){
            carTxt.setImageResource(R.drawable.car_press);
            busTxt.setImageResource(R.drawable.bus);
            // Despite the name, busF here holds the fragment tagged "carFragment".
            Fragment busF = fm.findFragmentByTag("carFragment");

            if(busF != null){
                beginTransaction.show(busF);
            }else{
                beginTransaction.replace(R.id.styleLayout, CarFragment.getInstances(messages.getWorkAddress().getLongitude(),messages.getWorkAddress().getLatitude()),"carFragment");
            }
            beginTransaction.commit();
        }
    }
}

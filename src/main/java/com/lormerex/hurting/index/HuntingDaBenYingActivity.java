/*
 * Lists image tiles fetched for the user's current city with api.queryFindPostCampList and opens a
 * tapped item's content in WebActivity. onCreate sets the layout, initView binds the top bar and
 * list, and initData attaches the adapter before starting the request, so results appear as soon
 * as the callback arrives. The inner adapter turns each PartTimeJobStoryBean into a row holding
 * only an image, with a bundled drawable as fallback.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.index.PartTimeJobStoryActivity.PartTimeJobStoryBean;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

public class HuntingDaBenYingActivity extends HurtBaseActivity {

    private TopBar partTimeJobStoryTopbar;
    private ListView partTimeJobStoryListView;
    private DabenYingAdapter dabenYingAdapter;

    /**
     * No extras are passed; the city is read when the data loads.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, HuntingDaBenYingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_story);
        initView();
        initData();
    }

    private void initData() {
        dabenYingAdapter = new DabenYingAdapter(HuntingDaBenYingActivity.this);
        partTimeJobStoryListView.setAdapter(dabenYingAdapter);
        //加载数据
        api.queryFindPostCampList(HuntingDaBenYingActivity.this, UserInfoUtils.getCurrentCityId(), new ActionCallback<ApiResponse<ArrayList<PartTimeJobStoryBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PartTimeJobStoryBean>> data) {
                // Rows are replaced only when the status is "successful" and at least one item
                // came back. An empty response leaves the list as it was, and faile does nothing,
                // so errors show no message.
                if ("successful".equals(data.getStatus()) && data.getDatas() != null && data.getDatas().size() > 0) {
                    dabenYingAdapter.refersh(data.getDatas());
                    dabenYingAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void faile(String reason) {
            }
        });
        partTimeJobStoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The clicked row's bean comes back from the adapter through the parent, and its
                // content string is handed to WebActivity.launch.
                PartTimeJobStoryBean partTimeJobStoryBean = (PartTimeJobStoryBean) parent.getItemAtPosition(position);
                WebActivity.launch(HuntingDaBenYingActivity.this, partTimeJobStoryBean.getContent(), false);
            }
        });
    }

    private void initView() {
        partTimeJobStoryTopbar = (TopBar) findViewById(R.id.partTimeJobStoryTopbar);
        partTimeJobStoryListView = (ListView) findViewById(R.id.partTimeJobStoryListView);
        partTimeJobStoryTopbar.setTitle("找事大本营");
    }

    /**
     * Supplies the row layout, the holder and the binding step to the base adapter; the holder
     * keeps the image view found in buildHolder so binding does not search the row again.
     */
    public class DabenYingAdapter extends HuntBaseViewHolderAdapter<PartTimeJobStoryBean> {


        public DabenYingAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater inflater, int postition) {
            // Inflated without a parent view.
            return inflater.inflate(R.layout.item_darenbang, null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            ViewHolder vholder = new ViewHolder();
            vholder.dabenYingImg = (ImageView) convertView.findViewById(R.id.dabenYingImg);
            return vholder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, PartTimeJobStoryBean partTimeJobStoryBean, int position) throws ParseException {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Picasso rejects an empty path, so no load is started. The image view then shows
            // the default drawable.
            if (!TextUtils.isEmpty(partTimeJobStoryBean.getImage())) {
                // The bundled drawable shows while the image loads and replaces it if the load
                // fails.
                Picasso.with(context).load(partTimeJobStoryBean.getImage()).error(R.drawable.find_da_ben).placeholder(R.drawable.find_da_ben).into(viewHolder.dabenYingImg);
            } else {
                // Cancelling matters when a row view is reused, because a load started for an
                // earlier item could finish later and overwrite the default drawable.
                Picasso.with(context).cancelRequest(viewHolder.dabenYingImg);
                viewHolder.dabenYingImg.setImageResource(R.drawable.find_da_ben);
            }

        }

        /**
         * Holds the row's single image view.
         */
        private class ViewHolder {
            private ImageView dabenYingImg;

        }
    }
}

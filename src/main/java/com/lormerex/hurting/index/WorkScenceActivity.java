/*
 * Shows a list of job-scene images fetched once when the screen opens; tapping an item opens its
 * content in WebActivity. initView makes the top bar's back button finish the screen, installs
 * WorkSecnceAdapter on the list, then requests the data. The success callback fills the adapter
 * only for a "successful" status with a non-empty list. Failures are ignored and the list stays
 * empty. The inner adapter builds one image row per item and loads the item's image with Picasso,
 * using one drawable as both placeholder and error image.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * @Description: 打工现场页面
 */
public class WorkScenceActivity extends HurtBaseActivity {

    private TopBar partTimeJobStoryTopbar;
    private ListView partTimeJobStoryListView;
    private WorkSecnceAdapter workScenceAdapter;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, WorkScenceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_story);
        initView();
    }

    private void initView() {
        partTimeJobStoryTopbar = (TopBar) findViewById(R.id.partTimeJobStoryTopbar);
        partTimeJobStoryListView = (ListView) findViewById(R.id.partTimeJobStoryListView);

        partTimeJobStoryTopbar.setTitle("兼职现场");
        partTimeJobStoryTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {
            }
        });
        // The adapter is in place before the request so the callback has something to refresh.
        workScenceAdapter = new WorkSecnceAdapter(this);
        partTimeJobStoryListView.setAdapter(workScenceAdapter);

        api.queryJobSceneList(this, new ActionCallback<ApiResponse<ArrayList<PartTimeJobStoryActivity.PartTimeJobStoryBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PartTimeJobStoryActivity.PartTimeJobStoryBean>> data) {
                // An empty list or a failed status changes nothing, so the list keeps whatever it
                // showed before, which is nothing on first load.
                if ("successful".equals(data.getStatus()) && data.getDatas() != null && data.getDatas().size() > 0) {
                    workScenceAdapter.refersh(data.getDatas());
                    workScenceAdapter.notifyDataSetChanged();
                }
            }

            // No message and no retry; the screen simply stays empty.
            @Override
            public void faile(String reason) {

            }
        });

        partTimeJobStoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click is reported through VdsAgent before it is handled.
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The bean at the tapped position comes from the adapter; its content, not its
                // image, is what WebActivity.launch receives, with false as the third argument.
                PartTimeJobStoryActivity.PartTimeJobStoryBean storyItem = (PartTimeJobStoryActivity.PartTimeJobStoryBean) adapterView.getItemAtPosition(i);
                WebActivity.launch(WorkScenceActivity.this, storyItem.getContent(), false);
            }
        });
    }

    public class WorkSecnceAdapter extends HuntBaseViewHolderAdapter<PartTimeJobStoryActivity.PartTimeJobStoryBean> {

        public WorkSecnceAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            // Each row is inflated with no parent.
            return layoutInflater.inflate(R.layout.item_work_scence, null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            // The holder keeps the row's ImageView; bindViewDatas receives the same object and
            // casts it back to ViewHolder.
            ViewHolder holder = new ViewHolder();
            holder.workScenceImg = (ImageView) convertView.findViewById(R.id.workScenceImg);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, PartTimeJobStoryActivity.PartTimeJobStoryBean workScenceBean, int position) throws ParseException {
            ViewHolder vholder = (ViewHolder) holder;
            // Because the placeholder and the error image are the same drawable, a row looks the
            // same while loading and after a failed load.
            Picasso.with(context).load(workScenceBean.getImage()).error(R.drawable.find_da_ben).placeholder(R.drawable.find_da_ben).into(vholder.workScenceImg);
        }

        class ViewHolder {
            ImageView workScenceImg;
        }
    }

}

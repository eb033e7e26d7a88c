/*
 * Shows a list of part-time job stories for the user's current city, one image per row, and opens
 * a story's content in a web page when its row is tapped. onCreate builds the views before it
 * requests data, because the request callback writes into the adapter that initView creates. The
 * callback changes the rows only when the status is "successful" and the list is non-empty, so an
 * empty or failed reply leaves the current rows as they are. The nested adapter inflates each row,
 * caches its image view in a holder and binds the bean's image with Picasso, and the nested bean
 * carries the content and image strings.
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
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

public class PartTimeJobStoryActivity extends HurtBaseActivity {
    private TopBar partTimeJobStoryTopbar;
    private ListView partTimeJobStoryListView;
    private PartTimeJobStoryAdapter partTimeJobStoryAdapter;

    /**
     * Starts the screen with no extras, so what it shows depends only on the current city id read
     * in initData.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, PartTimeJobStoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_story);
        // initView must run first: the success callback in initData uses partTimeJobStoryAdapter,
        // which is null until initView creates it.
        initView();
        initData();
    }

    private void initData() {
        // The list is requested for the city that UserInfoUtils reports at this moment, and the
        // result arrives later through the callback.
        api.queryPartTimeJobStoryList(this, UserInfoUtils.getCurrentCityId(), new ActionCallback<ApiResponse<ArrayList<PartTimeJobStoryBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PartTimeJobStoryBean>> data) {
                if ("successful".equals(data.getStatus())) {
                    // A null or empty list is ignored, so on the first load the screen simply
                    // stays empty.
                    if (data.getDatas() != null && data.getDatas().size() > 0) {
                        partTimeJobStoryAdapter.refersh(data.getDatas());
                        // The ListView redraws its rows only after this notification.
                        partTimeJobStoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void faile(String reason) {

            }
        });
    }

    private void initView() {
        partTimeJobStoryTopbar = (TopBar) findViewById(R.id.partTimeJobStoryTopbar);
        partTimeJobStoryListView = (ListView) findViewById(R.id.partTimeJobStoryListView);

        partTimeJobStoryTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {

            }
        });
        partTimeJobStoryAdapter = new PartTimeJobStoryAdapter(this);
        partTimeJobStoryListView.setAdapter(partTimeJobStoryAdapter);
        partTimeJobStoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // getItemAtPosition hands back the bean the adapter holds for the tapped row. Its
                // content string fills the same WebActivity.launch argument that
                // QuestionAndAnswerListAdapter fills with a URL.
                PartTimeJobStoryBean partTimeJobStory = (PartTimeJobStoryBean) parent.getItemAtPosition(position);
                WebActivity.launch(PartTimeJobStoryActivity.this,partTimeJobStory.getContent(),false);
            }
        });
    }

    /**
     * Implements the three hooks of HuntBaseViewHolderAdapter: a row view, a holder that caches
     * the row's image view, and binding one bean into that holder.
     */
    public class PartTimeJobStoryAdapter extends HuntBaseViewHolderAdapter<PartTimeJobStoryBean> {
        public PartTimeJobStoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            // With a null parent, the layout_ attributes on the row's root element are not applied
            // against the ListView.
            return layoutInflater.inflate(R.layout.item_part_time_job_story, null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.jobStoryImg = (ImageView) convertView.findViewById(R.id.jobStoryImg);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, PartTimeJobStoryBean partTimeJobStoryBean, int position) throws ParseException {
            ViewHolder vholder = (ViewHolder) holder;
            // Picasso loads only a non-empty image address; otherwise the placeholder is shown. The same drawable serves as
            // the placeholder while loading and as the fallback on error.
            if (!TextUtils.isEmpty(partTimeJobStoryBean.getImage())) {
                Picasso.with(context).load(partTimeJobStoryBean.getImage()).error(R.drawable.find_da_ben).placeholder(R.drawable.find_da_ben).into(vholder.jobStoryImg);
            } else {
                // Rows are recycled, so a load still pending from the row's previous bean is
                // cancelled; otherwise it could later replace this placeholder.
                Picasso.with(context).cancelRequest(vholder.jobStoryImg);
                vholder.jobStoryImg.setImageResource(R.drawable.find_da_ben);
            }
        }

        class ViewHolder {
            private ImageView jobStoryImg;
        }
    }

    /**
     * One story: content is what a tap opens in WebActivity, and image is the address shown in the
     * row.
     */
    public class PartTimeJobStoryBean implements Serializable {
        private String content;
        private String image;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

/*
 * A discover tab that shows a grid of images, where each tap opens a screen chosen by the item's
 * category string. The layout is inflated in onCreateView and held in the view field.
 * onViewAfterCreated builds the grid and adapter, then requests the list. initData asks
 * indexApi.queryDiscoverList for the current city and hands a successful, non-empty list to
 * DiscoverAdapter. lazyLoad also calls initData, so the request can be made more than once per
 * view.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.bean.index.DiscoverBean;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

public class ActivityFragment extends HuntLazyLoadFragment {

    private TopBar activityTopbar;
    private GridView discoverGridview;
    private DiscoverAdapter discoverAdapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent and kept in view, which initView uses for every findViewById.
        view = inflater.inflate(R.layout.fragment_activity, null);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Calls the same loader as onViewAfterCreated. Each successful response is passed to
        // refersh on the same adapter.
        initData();
    }


    @Override
    protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
        // initView must run before initData because the success callback uses discoverAdapter.
        initView();
        initData();
    }



    public static ActivityFragment getInstance() {
        return new ActivityFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(){
        activityTopbar = (TopBar) view.findViewById(R.id.activityTopbar);
        discoverGridview = (GridView) view.findViewById(R.id.discoverGridview);
        discoverAdapter = new DiscoverAdapter(getActivity());
        discoverGridview.setAdapter(discoverAdapter);
        // Both top bar buttons are given empty handlers, so tapping them does nothing.
        activityTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
            }
        });

        discoverGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                VdsAgent.onItemClick(this, parent, view, i, id);
                // The tapped DiscoverBean comes from the adapter, and its category string picks
                // the destination. A category matching none of the six strings opens nothing.
                DiscoverBean discoverBean = (DiscoverBean) parent.getItemAtPosition(i);
                if ("PARTTIME_STORY".equals(discoverBean.getCategory())){
                    PartTimeJobStoryActivity.showActivity(getActivity());
                }else if ("ASK_ANSWER".equals(discoverBean.getCategory())){
                    AnswerAndQuestionActivity.showActivity(getActivity());
                }else if ("OLE_NEW_SEE".equals(discoverBean.getCategory())){
                    // Web categories open WebActivity only when the item has a non-empty URL;
                    // otherwise the tap is ignored.
                    if(!TextUtils.isEmpty(discoverBean.getUrl())) {
                        WebActivity.launch(getActivity(), discoverBean.getUrl(), false);
                    }
                }else if ("FIND_HOME".equals(discoverBean.getCategory())){
                    HuntingDaBenYingActivity.showActivity(getActivity());
                }else if ("PARTTIME_TALENT".equals(discoverBean.getCategory())){
                    if(!TextUtils.isEmpty(discoverBean.getUrl())) {
                        WebActivity.launch(getActivity(), discoverBean.getUrl(), false);
                    }
                }else if ("JOB_SCENE".equals(discoverBean.getCategory())){
                    WorkScenceActivity.showActivity(getActivity());
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private final void initData(){
        // With no network the user gets a toast and no request is sent.
        if(!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
            return;
        }

        indexApi.queryDiscoverList(getActivity(), UserInfoUtils.getCurrentCityId(), new ActionCallback<ApiResponse<ArrayList<DiscoverBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<DiscoverBean>> data) {
                // A null response or a non-successful status shows the server error toast. A
                // successful status with a null or empty list leaves the grid as it was.
                if(data != null && "successful".equals(data.getStatus())){
                    if(data!=null&&data.getDatas()!=null&&data.getDatas().size()>0){
                        discoverAdapter.refersh(data.getDatas());
                        discoverAdapter.notifyDataSetChanged();
                    }
                }else{
                   ToastUtil.show(getActivity(), "服务器异常");
                }
            }

            @Override
            public void faile(String reason) {
                // Request failures show the reason text as a toast.
                ToastUtil.show(getActivity(), reason);
            }
        });
    }

    private class DiscoverAdapter extends HuntBaseViewHolderAdapter<DiscoverBean>{

        public DiscoverAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            // Each cell is inflated from item_discover_view, and buildHolder keeps its ImageView
            // so that bindViewDatas can reach it.
            return layoutInflater.inflate(R.layout.item_discover_view,null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.discoverItemImg = (ImageView) convertView.findViewById(R.id.discoverItemImg);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, DiscoverBean data, int position) throws ParseException {
            ViewHolder vholder = (ViewHolder) holder;
            // Picasso loads the item's image URL, passes it through CircleBitmapTranformer, and
            // places the result in the cell's image.
            Picasso.with(context).load(data.getImageUrl()).transform(new CircleBitmapTranformer()).into(vholder.discoverItemImg);
        }

        class ViewHolder{
            private ImageView discoverItemImg;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

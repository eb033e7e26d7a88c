/*
 * Shows incoming friend requests for the signed-in user in a paged pull-to-refresh list. currPage
 * tracks the last requested page. onRefresh resets it to 1 and onLoadMore advances it before
 * initData fetches that page and hands the result to the adapter. Loading more stays off until a
 * response shows more pages exist.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.NewFriendsMsgBean;
import com.lormerex.hurting.chat.adapter.NewFriendsMsgAdapter;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.GetAddFriendsMsgListTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新朋友信息
 */
public class NewFriendsMessageActivity extends HurtBaseActivity implements XListView.IXListViewListener {
    private TopBar newFriendsMsgTopBar;                  // 标题栏
    private XListView newFriendsMsgListView;

    private NewFriendsMsgAdapter adapter;               // 新朋友消息列表ListView的Adapter
    private ArrayList<NewFriendsMsgBean> newFriendsMsgBeanList;
    private int currPage = 1;

    public static void showActivity(Context ctx) {
        Intent mIntent = new Intent(ctx, NewFriendsMessageActivity.class);
        ctx.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new_friends);
        initView();
        initData(currPage);
    }

    // 加载数据
    private void initData(final int curPage) {
        new GetAddFriendsMsgListTask(UserInfoUtils.getId(), curPage).submitByGet(this, new IResponseHandler() {
            @Override
            public void callback(String response) {
                super.callback(response);
                // Stops the list's refresh or load indicator before parsing, so it ends even when
                // the response is empty or malformed.
                newFriendsMsgListView.loadCompleted();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int countPge = obj.optInt("count");
                        newFriendsMsgBeanList = JsonUtil.jsonArray2Java(
                                obj.getString("friendMessageList"), new TypeToken<ArrayList<NewFriendsMsgBean>>() {}.getType()
                        );

                        // A null list on the first page leaves nothing to show, so loading more is
                        // turned off and the adapter is left as it is.
                        if (newFriendsMsgBeanList == null &&curPage == 1) {
                            newFriendsMsgListView.setPullLoadEnable(false);
                        } else {
                            // Loading more stays on only while curPage is below what
                            // HuntUtil.muliteCountPage returns for the total count and 10.
                            newFriendsMsgListView.setPullLoadEnable(curPage < HuntUtil.muliteCountPage(countPge, 10));
                            // The second argument to update is true only when curPage is 1, which
                            // both the first load and onRefresh produce.
                            adapter.update(newFriendsMsgBeanList, curPage == 1 ? true : false);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the shown list is emptied and loading more is turned
                        // off.
                        if (newFriendsMsgBeanList != null) {
                            newFriendsMsgBeanList.clear();
                            adapter.refersh(newFriendsMsgBeanList);
                            adapter.notifyDataSetChanged();
                        }
                        newFriendsMsgListView.setPullLoadEnable(false);
                    }
                }
            }
        });
    }

    private void initView() {
        newFriendsMsgTopBar = (TopBar) findViewById(R.id.newFriendsMsgTopBar);
        newFriendsMsgListView = (XListView) findViewById(R.id.newFriendsMsgListView);

        newFriendsMsgBeanList = new ArrayList<>();
        adapter = new NewFriendsMsgAdapter(this, newFriendsMsgBeanList);
        newFriendsMsgListView.setAdapter(adapter);
        newFriendsMsgListView.setXListViewListener(this);
        // Loading more starts off until a response reports more pages.
        newFriendsMsgListView.setPullLoadEnable(false);
        initData(currPage);
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        initData(currPage);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, whatever its outcome.
        currPage += 1;
        initData(currPage);
    }
}

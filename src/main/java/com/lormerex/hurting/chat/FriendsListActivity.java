/*
 * Shows the signed-in user's friends as an expandable list grouped by letter. A header row opens
 * NewFriendsMessageActivity, and a side letter bar jumps to a group. onCreate asks the server for
 * friends changed since a stored timestamp, while onResume builds the list from the local database
 * through initView. When the request returns a non-empty list, it is saved to the database and
 * initView runs again, so each call rebuilds the adapter and listeners from the database rows.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.chat.adapter.FriendsListAdapter;
import com.lormerex.hurting.customview.friendsListView.AssortView;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.GetFriendsListTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友列表
 */
public class FriendsListActivity extends HurtBaseActivity implements TopBarClickListener {
    private TopBar friendsListTopbar;       // 朋友列表标题栏
    private ExpandableListView friendsListExpandableListView;       //  朋友列表可扩展ListView
    private AssortView friendsListAssort;   // 朋友列表右边的字母分类

    private FriendsListAdapter adapter;

    /**
     * Starts this screen with no extras, since its data comes from the database, preferences and
     * UserInfoUtils.
     */
    public static void showActivity(Context ctx) {
        Intent mIntent = new Intent(ctx, FriendsListActivity.class);
        ctx.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_chat_friends_list);

        // This request writes fetched friends into the database and then rebuilds the visible
        // list from it through initView.
        loadFriendsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        friendsListTopbar = (TopBar) findViewById(R.id.friendsListTopbar);
        friendsListExpandableListView = (ExpandableListView) findViewById(R.id.friendsListExpandableListView);
        friendsListAssort = (AssortView) findViewById(R.id.friendsListAssort);

        List<FriendsBean> data = new ArrayList<>();

        // 从数据库里面查询所有好友并展示
        ToDoDatabaseHelper dao = new ToDoDatabaseHelper(this);
        dao.open();
        data = dao.queryAllFriendsLists();
        // A row for the signed-in user is appended after the database rows, with its own id as
        // both source and destination and the nickname, or 示例应用 when that is empty, as its note
        // name. Long.parseLong needs UserInfoUtils.getId() to be numeric text, otherwise initView
        // stops with a NumberFormatException.
        FriendsBean bean = new FriendsBean();
        bean.setNoteName(TextUtils.isEmpty(UserInfoUtils.getNickName()) ? "示例应用" : UserInfoUtils.getNickName());
        bean.setSourceUserId(Long.parseLong(UserInfoUtils.getId()));
        bean.setDestUserId(Long.parseLong(UserInfoUtils.getId()));
        bean.setHeadPicture(UserInfoUtils.getUserHeadimg());
        bean.setSex(UserInfoUtils.getGender());
        bean.setSchoolName(UserInfoUtils.getSchoolName());
        data.add(bean);
        dao.close();
        for (int i = 0; i < data.size(); i++) {
            // The id is turned into text and checked for a leading 8, so destUserId 812345 with
            // note name A shows as $A, while 712345 keeps A.
            if (("" + data.get(i).getDestUserId()).startsWith("8")) {
                // userId以8开头时，将其备注改成$开头
                data.get(i).setNoteName("$" + data.get(i).getNoteName());
            }
        }

        // 在此添加HeaderView
        final View headView = LayoutInflater.from(this).inflate(R.layout.view_chat_friendslist_head, null);
        // 新的朋友
        RelativeLayout newFriendsLayout = (RelativeLayout) headView.findViewById(R.id.newFriendsLayout);
        newFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NewFriendsMessageActivity.showActivity(FriendsListActivity.this);
            }
        });
        // initView runs on every resume and after each successful load, so the header is added
        // only while the list has none, keeping a single header row.
        if (friendsListExpandableListView.getHeaderViewsCount() < 1) {
            friendsListExpandableListView.addHeaderView(headView);
        }

        adapter = new FriendsListAdapter(this, data);
        friendsListExpandableListView.setAdapter(adapter);

        // Every group is expanded so all friends show without tapping the group headers.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            friendsListExpandableListView.expandGroup(i);
        }

        friendsListAssort.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // These listener fields reuse one inflated layout and its text view for every touch;
            // popupWindow stays set from the first touch of a gesture until the finger lifts.
            View layoutView = LayoutInflater.from(FriendsListActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = (TextView) layoutView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String letter) {
                // indexOfKey gives -1 when no group exists for the touched letter, and the
                // selection is then left unchanged; otherwise the index is used as the group
                // position.
                int posititon = adapter.getAssort().getHashList().indexOfKey(letter);
                if (posititon != -1) {
                    friendsListExpandableListView.setSelectedGroup(posititon);
                }
                if (popupWindow != null) {
                    text.setText(letter);
                } else {
                    // The first touch of a gesture creates a 200 by 200 pixel non-focusable popup
                    // centred over the window, and later touches only change its letter.
                    popupWindow = new PopupWindow(layoutView, 200, 200, false);
                    VdsAgent.showAtLocation(popupWindow, getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(letter);
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Clearing the reference makes the next touch create and show a new popup.
                popupWindow = null;
            }
        });
    }

    // 加载朋友列表
    private void loadFriendsList() {
        // The last incrementalTimestamp from the server, or 0 before any has been stored, is sent
        // along with the user id.
        final String timestamp = SharedPerenceUtils.getInstance().getStringNoDecode("pre_load_friends_time", "0");
        String md5 = "";

        new GetFriendsListTask(UserInfoUtils.getId(), md5, timestamp).submitByGet(this, new IResponseHandler() {

            @Override
            public void callback(String response) {
                super.callback(response);

                if (!TextUtils.isEmpty(response)) {
                    CLog.D("FriendsListActivity loadFriendsList-->" + response);
                    try {
                        List<FriendsBean> data = new ArrayList<>();
                        JSONObject obj = new JSONObject(response);

                        String incrementalTimestamp = obj.optString("incrementalTimestamp");

                        // The new timestamp is stored before the list is parsed, so it advances
                        // even when the list is empty or cannot be read.
                        if (!TextUtils.isEmpty(incrementalTimestamp)) {
                            SharedPerenceUtils.getInstance().setStringNoEncode("pre_load_friends_time", incrementalTimestamp);
                        }

                        // The key is spelled fridendList and must match the response exactly;
                        // getString throws JSONException when it is absent, which is caught below
                        // and leaves the screen as initView last built it.
                        data = JsonUtil.jsonArray2Java(
                                obj.getString("fridendList"), new TypeToken<ArrayList<FriendsBean>>() {}.getType()
                        );
                        // Only a non-empty list is written to the database and triggers a rebuild;
                        // an empty or null result keeps the current rows.
                        if (data != null && data.size() > 0) {
                            ToDoDatabaseHelper dao = new ToDoDatabaseHelper(FriendsListActivity.this);
                            dao.open();
                            dao.insertFriend(data);
                            dao.close();
                            initView();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }
}

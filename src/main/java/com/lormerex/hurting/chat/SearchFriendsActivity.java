/*
 * Lets the user look up another user by phone number and open that user's detail screen from the
 * results. onCreate inflates the layout, and initView wires the back button, the search button and
 * the result list to one SearchFriendsAdapter. That adapter is the state shared by the search
 * callback, which fills it, and the item-click handler, which reads from it. A tap on the search
 * button runs searchFriends, which checks the input, sends a GET request and refreshes the list
 * when the response arrives.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.SearchFriendsBean;
import com.lormerex.hurting.chat.adapter.SearchFriendsAdapter;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.net.SearchFriendsTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友的界面
 */
public class SearchFriendsActivity extends HurtBaseActivity implements View.OnClickListener{

    private ImageView friendsSearchBackImg;
    private FilteEditText friendsSeachEdit;
    private TextView friendsSearchBtn;
    private ListView searchFriendsResultListView;
    private SearchFriendsAdapter adapter;
    private LinearLayout searchFriendsView;
    /**
     * Puts no extras on the intent, so this screen needs nothing passed in to start.
     */
    public static void  showActivity(Context context){
        Intent intent=new Intent(context,SearchFriendsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search_friends);
        // Must run after setContentView, because every findViewById in initView looks up views in
        // the inflated layout.
        initView();
    }

    private void initView() {
        friendsSearchBackImg=(ImageView)findViewById(R.id.friendsSearchBackImg);
        friendsSeachEdit=(FilteEditText)findViewById(R.id.friendsSeachEdit);
        friendsSearchBtn=(TextView)findViewById(R.id.friendsSearchBtn);
        searchFriendsResultListView=(ListView)findViewById(R.id.searchFriendsResultListView);
        searchFriendsView=(LinearLayout) findViewById(R.id.searchFriendsView);
        friendsSearchBackImg.setOnClickListener(this);
        friendsSearchBtn.setOnClickListener(this);
        adapter=new SearchFriendsAdapter(this);
        searchFriendsResultListView.setAdapter(adapter);
        searchFriendsResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               VdsAgent.onItemClick(this, parent, view, position, id);
               // Reads the bean straight from the adapter backing the list, so it reflects the
               // most recent search result.
               SearchFriendsBean friendsBean=(SearchFriendsBean) parent.getItemAtPosition(position);
                if(null!=friendsBean)
                {
                    //7-人才端，8-商家端
                    if((friendsBean.getUserId()+"").startsWith("8")){
                        BusinessIndexActivity.showActivity(view.getContext(),friendsBean.getUserId(),true);
                    }else if((friendsBean.getUserId()+"").startsWith("7")){
                        //人才端详情
                        PersonInformationActivity.showActivity(view.getContext(),friendsBean.getUserId()+"",false);
                    }
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Compares against the stored view fields by identity, so only these two views trigger any
        // action.
        if(v==friendsSearchBackImg){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the window token of the root layout before the screen
            // closes.
            imm.hideSoftInputFromWindow(searchFriendsView.getWindowToken(), 0);
            finish();
        }else if(v==friendsSearchBtn){
            searchFriends();
        }
    }
    //搜索好友
    private void searchFriends(){
        String friendsPhone=friendsSeachEdit.getText().toString().trim();
        // The self-search check runs before any request is built, so typing one's own number never
        // reaches the server.
        if (UserInfoUtils.getPhone().equals(friendsPhone)) {
            showToast("亲~不能搜索您自己的哦!");
           return;
        }
        if(TextUtils.isEmpty(friendsPhone)){
            showToast("请输入您要搜索的好友手机号码!");
            return;
        }
        // Reached only when the trimmed input is non-empty and differs from the current user's
        // phone.
        SearchFriendsTask task=new SearchFriendsTask(friendsPhone);
        task.submitByGet(this, new IResponseHandler() {
            @Override
            public void callback(String content) {
                super.callback(content);
                // An empty response is ignored and the list keeps its previous results.
                if(!TextUtils.isEmpty(content)) {
                    CLog.D("searchFriends"+content);
                    try {
                        JSONObject json = new JSONObject(content);
                        String datas=json.optString("datas");
                        // The TypeToken keeps the generic element type, so the "datas" array is
                        // parsed into SearchFriendsBean items.
                        List<SearchFriendsBean> friendsBeanList=JsonUtil.jsonArray2Java(datas,new TypeToken<ArrayList<SearchFriendsBean>>(){}.getType());
                        if(null!=friendsBeanList&&friendsBeanList.size()>0)
                        {
                            adapter.refersh(friendsBeanList);
                            adapter.notifyDataSetChanged();
                        }else{
                            // A null or empty result clears the list, so rows from an earlier
                            // search don't stay visible next to the "not found" toast.
                            adapter.refersh(new ArrayList<SearchFriendsBean>());
                            adapter.notifyDataSetChanged();
                            showToast("未查到该用户");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the list is left as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

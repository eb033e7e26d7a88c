/*
 * Shows the private-conversation list from the IM kit as a child fragment and gives the kit
 * display names and avatars taken from the local friends table. Each time the view is created it
 * adds the list if the container is still empty, registers itself as the user-info provider, and
 * asks the server for the friend list, sending a hash of the ids already stored locally. Friends
 * in the reply are written into the local table, and getUserInfo reads that table when the kit
 * asks about a user.
 */
package com.lormerex.hurting.chat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.GetFriendsListTask;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.sea_monster.common.Md5;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 好友聊天Fragment
 */
public class FriendsChatFragment extends HuntBaseFragment implements RongIM.UserInfoProvider{
    private View view;
    /**
     * Replaced by the parsed server reply in loadFriendsList and used only there.
     */
    private List<FriendsBean> fiendsList;
    public static FriendsChatFragment getInstance(){
        FriendsChatFragment fragment = new FriendsChatFragment();
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each time the view is created, the conversation list is attached if not already present
        // and a friend sync is sent.
        view = inflater.inflate(R.layout.fragment_friends_chat, null);
        enterFragment();
        loadFriendsList();
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void enterFragment() {
        io.rong.imkit.fragment.ConversationListFragment fragment = new io.rong.imkit.fragment.ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
                .build();
        fragment.setUri(uri);
        // The check stops a second list from being added when the view is created again while the
        // earlier child is still held by the child fragment manager; in that case the instance
        // built above is not used.
        if (getChildFragmentManager().findFragmentById(R.id.friendsConversationlist) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.friendsConversationlist, fragment);
            transaction.commit();
        }
        // From this registration on, this fragment instance answers the kit's getUserInfo calls.
        RongIM.setUserInfoProvider(this, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the user info for the given id, which must parse as a long, from the local friends
     * row. The name is the stored note name, or "匿名" when it is empty. The avatar is the head
     * picture appended to Config.imageUri only when it is non-empty, not the text "null", and ends
     * in .jpg or .png in any letter case; otherwise the default portrait is kept. For example,
     * "a/B.PNG" passes and becomes Config.imageUri + "a/B.PNG". The result is also pushed into the
     * kit's cache.
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        String portraitUri = "http://static.example/upload/images/wOTPDiIwm.png";
        ToDoDatabaseHelper toDoDatabaseHelper = new ToDoDatabaseHelper(getActivity());
        toDoDatabaseHelper.open();
        FriendsBean friendsBean = toDoDatabaseHelper.queryFriends(Long.parseLong(s));
        toDoDatabaseHelper.close();
        UserInfo userInfo;
        if (friendsBean != null) {
            if(!TextUtils.isEmpty(friendsBean.getHeadPicture()) && !"null".equals(friendsBean.getHeadPicture()) && (friendsBean.getHeadPicture().toLowerCase().endsWith(".jpg")||friendsBean.getHeadPicture().toLowerCase().endsWith(".png"))){
                portraitUri = Config.imageUri + friendsBean.getHeadPicture();
            }
            userInfo = new UserInfo(friendsBean.getDestUserId()+"",TextUtils.isEmpty(friendsBean.getNoteName())?"匿名":friendsBean.getNoteName(), Uri.parse(portraitUri));
        } else {
            // With no local row, the requested id is returned with the anonymous name and the
            // default portrait.
            userInfo = new UserInfo(s, "匿名", Uri.parse(portraitUri));
        }
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        return userInfo;
    }

    /*****
     * 获取好友列表
     */
    private void loadFriendsList(){
        // Joins the local friend ids with a trailing comma each, so ids 12 and 34 give "12,34,",
        // and sends the MD5 of that string with the user id. When no user id is stored, the hash
        // of "0" is sent instead.
        fiendsList = new ArrayList<FriendsBean>();
        String idStr = "";
        String destUserIds = "";
        final String lastUploadTime = "";
        if(TextUtils.isEmpty(UserInfoUtils.getId())){
            idStr = "0";
            destUserIds = Md5.encode(idStr);
        }else{
            List<FriendsBean> friendsLists = new ArrayList<>();
            ToDoDatabaseHelper toDoDatabaseHelper = new ToDoDatabaseHelper(getActivity());
            toDoDatabaseHelper.open();
            friendsLists = toDoDatabaseHelper.queryAllFriendsLists();
            toDoDatabaseHelper.close();
            if(friendsLists!=null){
                for (int i=0;i<friendsLists.size();i++){
                    idStr = idStr+friendsLists.get(i).getDestUserId()+",";
                }
            }
            destUserIds = Md5.encode(idStr);
        }

        GetFriendsListTask friendsListTask = new GetFriendsListTask(UserInfoUtils.getId(), destUserIds, lastUploadTime);
        friendsListTask.submitByGet(getActivity(), new IResponseHandler(){
            @Override
            public void callback(String content) {
                super.callback(content);
                if(!TextUtils.isEmpty(content)){
                    CLog.D("content--->"+content);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(content);
                        // The array is read from the key as spelled, "fridendList"; if that key is
                        // missing, getString throws JSONException and nothing is stored.
                        fiendsList = JsonUtil.jsonArray2Java(jsonObject.getString("fridendList"), new TypeToken<ArrayList<FriendsBean>>(){}.getType());
                        // Only a non-empty list is written, so an empty reply leaves the local
                        // table unchanged.
                        if(fiendsList!= null && fiendsList.size()>0){
                            ToDoDatabaseHelper toDoDatabaseHelper = new ToDoDatabaseHelper(getActivity());
                            toDoDatabaseHelper.open();
                            toDoDatabaseHelper.insertFriend(fiendsList);
                            toDoDatabaseHelper.close();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

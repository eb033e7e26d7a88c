/*
 * Hosts the chat screen, where a two-segment switch chooses which child fragment fills the
 * chatIndexFramLayout container, and the system-message list is placed first. Setup runs in
 * initView, called from onViewAfterCreated, so it relies on onCreateView having already stored the
 * inflated root in view. Choosing segment 1 shows two icons that open the friend search and friend
 * list screens, and each tap first records an analytics event; choosing segment 0 hides them
 * again.
 */
package com.lormerex.hurting.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.SegmentView;
import com.umeng.analytics.MobclickAgent;

/****
 * 聊天主界面
 */
public class ChatFragment extends HuntLazyLoadFragment implements View.OnClickListener {
	private SegmentView chatSegment;
	/**
	 * The root inflated in onCreateView; initView finds every child view through it, so it must be
	 * set before onViewAfterCreated runs.
	 */
	private View view;
	private ImageView addFriendsImg;
	private ImageView friendsListImg;

	/**
	 * Returns a new instance on each call, with no arguments attached.
	 */
	public static ChatFragment getInstance(){
		ChatFragment fragment = new ChatFragment();
		return  fragment;
	}
	@Override
	protected void lazyLoad() {

	}

	@Override
	protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat_index,null);
		return view;
	}

	private void initView() {
		chatSegment = (SegmentView) view.findViewById(R.id.chatSegment);
		addFriendsImg = (ImageView) view.findViewById(R.id.addFriendsImg);
		friendsListImg = (ImageView) view.findViewById(R.id.friendsListImg);
		// The system-message fragment is put in the container before the segments are set up, so
		// the container already has content before any segment click.
		WorkChatFragment  workChatFragment = WorkChatFragment.getInstance();
		addFriendsImg.setOnClickListener(this);
		friendsListImg.setOnClickListener(this);
		replaceFragment(workChatFragment);
		chatSegment.setSegmentText("系统消息", 0);
		chatSegment.setSegmentText("私信聊天", 1);
		chatSegment.setSegmentTextColor(R.drawable.seg_text_color_selector_black);
		chatSegment.setSegmentBackgroundResource(R.drawable.seg_left_black, 0);
		chatSegment.setSegmentBackgroundResource(R.drawable.seg_right_black, 1);
		chatSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
			@Override
			public void onSegmentViewClick(View v, int position) {
				// Each click builds a new child through getInstance, so replaceFragment sees a
				// fragment that is not yet added and takes the replace branch, swapping out the
				// previous child.
				if(position == 0){
					addFriendsImg.setVisibility(View.GONE);
					friendsListImg.setVisibility(View.GONE);
					WorkChatFragment  workChatFragment = WorkChatFragment.getInstance();
					replaceFragment(workChatFragment);
				}else if(position == 1){
					addFriendsImg.setVisibility(View.VISIBLE);
					friendsListImg.setVisibility(View.VISIBLE);
					FriendsChatFragment  friendsChatFragment = FriendsChatFragment.getInstance();
					replaceFragment(friendsChatFragment);
				}
			}
		});

	}




	/**
	 * Replaces the container's content with the given fragment when it is not yet attached; an
	 * instance already attached goes to the show branch.
	 */
	private void replaceFragment(Fragment fragment){
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (!fragment.isAdded()){
			transaction.replace(R.id.chatIndexFramLayout, fragment);
			transaction.commit();
		}else{
			transaction.show(fragment);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Views are compared by identity with the stored fields, so only the two icons react; any
		// other click does nothing after the instrumentation call.
		if(view ==  addFriendsImg){//添加好友
			MobclickAgent.onEvent(getActivity(), UmenCustomEvent.tianjiahaoyou);
			SearchFriendsActivity.showActivity(getActivity());
		}else if(view  == friendsListImg){//好友列表
			MobclickAgent.onEvent(getActivity(), UmenCustomEvent.tongxunlu);
			FriendsListActivity.showActivity(getActivity());

		}
	}
}

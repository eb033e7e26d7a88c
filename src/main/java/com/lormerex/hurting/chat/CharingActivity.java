package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.bean.chat.GroupMemberBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.map.LocationMapActivity;
import com.lormerex.hurting.net.FeadBackTask;
import com.lormerex.hurting.net.QueryGroupMemberTask;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天会话界面
 */
public class CharingActivity extends FragmentActivity implements Handler.Callback,
        RongIM.UserInfoProvider, RongIM.LocationProvider, RongIM.OnSendMessageListener,
        View.OnClickListener {

    /**
     * 默认头像地址
     */
    private static final String DEFAULT_HEAD_URL = "http://static.jobapp.example/upload/images/wOTPDiIwm.png";

    private ImageView chatBackImg, groupMemberImg;
    private TextView chatTitileTxt;

    private LinearLayout chatViewLayout;

    private Conversation.ConversationType mConversationType;
    private String targetId;
    private String title;
    /**
     * Set only when the decoded targetId holds '&'; otherwise it stays null and is handed on as
     * null to the group member screen.
     */
    private String noDisturb;

    private TextView charingMoreTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Android requires window features to be requested before setContentView, which is why this
	// call comes first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	setContentView(R.layout.activity_chat);
	title = getIntent().getData().getQueryParameter("title");

	// The intent must carry a data URI. The decoded targetId may hold a second value after '&',
	// e.g. "123&1" (sent as 123%261) gives targetId "123" and noDisturb "1".
	if (getIntent().getData().getQueryParameter("targetId").contains("&")) {
	    String[] targetIdAndNoDisturb = getIntent().getData()
		    .getQueryParameter("targetId").split("&");

	    targetId = targetIdAndNoDisturb[0];
	    noDisturb = targetIdAndNoDisturb[1];
	} else {
	    targetId = getIntent().getData().getQueryParameter("targetId");
	}

	// The last path segment names the type, e.g. "group" becomes GROUP; valueOf throws
	// IllegalArgumentException for a name that is not a ConversationType constant.
	mConversationType = Conversation.ConversationType.valueOf(getIntent()
		.getData().getLastPathSegment().toUpperCase(Locale.US));

	// Must follow the type lookup above, since initView chooses which header buttons to show from
	// mConversationType.
	initView();

	// Runs for every conversation type, not only groups, using the target id as the group id.
	queryGroupMember(targetId);

	enterFragment(targetId, mConversationType, title);

	chatTitileTxt.setText(title);

	InputProvider.ExtendProvider[] provider = {
		new ImageInputProvider(
			RongContext.getInstance()),// 图片扩展功能
		new CameraInputProvider(RongContext.getInstance()),// 拍照扩展功能
		new LocationInputProvider(RongContext.getInstance()),// 地理位置扩展功能
	};
	// These image, camera and location extensions are set for private conversations only.
	RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

	// Lets RongIM ask getUserInfo for the names and head pictures of message senders.
	RongIM.setUserInfoProvider(this, false);

	// Location picks from the input bar now call onStartLocation below.
	RongIM.setLocationProvider(CharingActivity.this);

	// 设置发送消息监听器
	if (RongIM.getInstance() != null) {
	    // Routes each outgoing message through onSend and onSent.
	    RongIM.getInstance().setSendMessageListener(this);
	}

	// Every callback returns false except an image message click, which opens its own screen and
	// marks the event as consumed.
	RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {

	    @Override
	    public boolean onUserPortraitLongClick(Context context,
		    Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	    }

	    @Override
	    public boolean onUserPortraitClick(Context context,
		    Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	    }

	    @Override
	    public boolean onMessageLongClick(Context context, View view,
		    Message message) {
		return false;
	    }

	    @Override
	    public boolean onMessageClick(Context context, View view,
		    final Message message) {
		// A location message opens the map, but the method still returns false, so the click is
		// not reported as consumed.
		if (message.getContent() instanceof LocationMessage) {

		    LocationMapActivity
			    .launchToShowMsg(CharingActivity.this,
				    (LocationMessage) message.getContent());
		} else if (message.getContent() instanceof RichContentMessage) {

		    final RichContentMessage content = (RichContentMessage) message
			    .getContent();
		} else if (message.getContent() instanceof ImageMessage) {
		    ImageMessage imageMessage = (ImageMessage) message
			    .getContent();

		    Intent intent = new Intent(CharingActivity.this,
			    PhotoActivity.class);
		    // The local image is preferred; the remote URI is used only when no local one exists.
		    intent.putExtra(
			    "photo",
			    imageMessage.getLocalUri() == null ? imageMessage
				    .getRemoteUri() : imageMessage.getLocalUri());
		    // The thumbnail extra is added only when the message has one.
		    if (imageMessage.getThumUri() != null)
			intent.putExtra("thumbnail", imageMessage.getThumUri());
		    startActivity(intent);
		    return true;
		}

		return false;
	    }

	    @Override
	    public boolean onMessageLinkClick(Context context, String link) {
		return false;
	    }
	});
    }

    private void enterFragment(String targetId,
	    Conversation.ConversationType mConversationType, String title) {

	ConversationFragment fragment = new ConversationFragment();

	Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
		.buildUpon()
		.appendPath("conversation")
		.appendPath(
			mConversationType.getName()
				.toLowerCase()).appendQueryParameter("targetId", targetId)
		.appendQueryParameter("title", title).build();

	fragment.setUri(uri);
	FragmentTransaction transaction = getSupportFragmentManager()
		.beginTransaction();
	// commit schedules the add, so the fragment is attached after this method returns rather than
	// at this line.
	transaction.add(R.id.chatConverSationLayout, fragment);
	transaction.commit();
    }

    private void initView() {
	chatBackImg = (ImageView) findViewById(R.id.chatBackImg);
	groupMemberImg = (ImageView) findViewById(R.id.groupMemberImg);
	chatTitileTxt = (TextView) findViewById(R.id.chatTitileTxt);

	chatViewLayout = (LinearLayout) findViewById(R.id.chatViewLayout);
	charingMoreTxt = (TextView) findViewById(R.id.charingMoreTxt);

	// A group shows the member icon, a private chat shows the more button, and other types show
	// neither; a GONE view receives no clicks, so the listeners set below fire only for the shown
	// ones.
	if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
	    groupMemberImg.setVisibility(View.VISIBLE);
	    charingMoreTxt.setVisibility(View.GONE);
	} else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
	    groupMemberImg.setVisibility(View.GONE);
	    charingMoreTxt.setVisibility(View.VISIBLE);
	} else {
	    groupMemberImg.setVisibility(View.GONE);
	    charingMoreTxt.setVisibility(View.GONE);
	}
	charingMoreTxt.setOnClickListener(this);

	chatBackImg.setOnClickListener(this);
	groupMemberImg.setOnClickListener(this);
    }

    /**
     * 缓存群成员
     */
    private void queryGroupMember(String targetId) {
	QueryGroupMemberTask memberTask = new QueryGroupMemberTask(targetId);
	memberTask.submitByGet(CharingActivity.this, new IResponseHandler() {
	    @Override
	    public void callback(String content) {
		super.callback(content);
		CLog.D("content" + content);
		if (!TextUtils.isEmpty(content)) {
		    try {
			JSONObject result = new JSONObject(content);
			ArrayList<GroupMemberBean> tagetBean = JsonUtil
				.jsonArray2Java(result.optString("datas"),
					new TypeToken<ArrayList<GroupMemberBean>>() {
					}.getType());
			ToDoDatabaseHelper helper = new ToDoDatabaseHelper(
				CharingActivity.this);
			helper.open();
			helper.insertMembers(tagetBean);
			helper.close();
		    } catch (JSONException e) {
			e.printStackTrace();
		    }
		}
	    }
	});
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
	// Nothing is handled here; false tells the caller the message was not consumed.
	return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only successful results are read, and code 1011 is the one carrying a picked place in the
	// weidu, jingdu and pio extras, which default to 0 or null when absent.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case 1011:
		double weidu = data.getDoubleExtra("weidu", 0);
		double jingdu = data.getDoubleExtra("jingdu", 0);
		String pio = data.getStringExtra("pio");

		// Builds a static map image link with jingdu before weidu in both center and markers, e.g.
		// jingdu 116.4 and weidu 39.9 give
		// center=116.4,39.9&width=400&height=300&zoom=11&markers=116.4,39.9&markerStyles=m,A.
		StringBuilder builder = new StringBuilder(
			"http://api.map.baidu.com/staticimage?center=");
		builder.append(jingdu + "," + weidu);
		builder.append("&width=400&height=300&zoom=11&markers=");
		builder.append(jingdu + "," + weidu);
		builder.append("&markerStyles=m,A");
		CLog.D("builder.toString()" + builder.toString());

		// Unlike the link, the message takes weidu first and jingdu second, then the place text
		// and the image URI.
		LocationMessage locationMessage = LocationMessage.obtain(weidu,
			jingdu, pio, Uri.parse(builder.toString()));

		// callback is set only in onStartLocation, so a result without that call is dropped.
		if (callback != null)
		    callback.onSuccess(locationMessage);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * 打开地图选择位置，结果在onActivityResult中返回
     */
    @Override
    public void onStartLocation(Context context,
	    RongIM.LocationProvider.LocationCallback locationCallback) {
	// Kept in the field so onActivityResult can deliver the picked place once the map screen
	// returns.
	this.callback = locationCallback;

	LocationMapActivity.launchToGetLocForMsg(CharingActivity.this);

    }

    /**
     * Set only in onStartLocation and never cleared, so each later location result goes to the
     * last callback given.
     */
    private RongIM.LocationProvider.LocationCallback callback = null;

    @Override
    public UserInfo getUserInfo(String userId) {

	// Checks run in order: the chat target's own id and a target of "系统消息" both get the fixed name
	// with the default head; otherwise group members and, in private chats, friends are read from
	// the local database. Any other case, or a missing row, returns null, and Long.parseLong
	// throws NumberFormatException for an id that is not a number.
	UserInfo userInfo = null;
	if (targetId.equals(userId)) {
	    userInfo = new UserInfo(userId + "", "没事找事", Uri
		    .parse(DEFAULT_HEAD_URL));
	} else if ("系统消息".equals(targetId)) {
	    userInfo = new UserInfo(userId + "", "没事找事", Uri
		    .parse(DEFAULT_HEAD_URL));
	} else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
	    String headPirc = null;
	    ToDoDatabaseHelper helper = new ToDoDatabaseHelper(
		    CharingActivity.this);
	    helper.open();
	    GroupMemberBean melber = helper.queryMemBersById(Long
		    .parseLong(userId));
	    helper.close();
	    if (melber != null) {
		// A stored picture is used only if it is non-empty, not the text "null" and ends in .jpg
		// or .png in any case, e.g. "a/b.PNG" gives Config.imageUri + "a/b.PNG" while "a/b.gif"
		// falls back to the default head.
		if (!TextUtils.isEmpty(melber.getHeadPicture())
			&& !"null".equals(melber.getHeadPicture())
			&& (melber.getHeadPicture().toLowerCase().endsWith(".jpg") || melber
				.getHeadPicture().toLowerCase().endsWith(".png")))

		    headPirc = Config.imageUri + melber.getHeadPicture();
		else
		    headPirc = DEFAULT_HEAD_URL;
		userInfo = new UserInfo(melber.getUserId() + "",
			melber.getNickName(), Uri.parse(headPirc));
	    }
	} else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
	    ToDoDatabaseHelper helper = new ToDoDatabaseHelper(
		    CharingActivity.this);
	    helper.open();
	    // The friend is looked up by userId, and the returned info carries that friend's
	    // destUserId and note name.
	    FriendsBean tagetMelber = helper.queryFriends(Long
		    .parseLong(userId));
	    helper.close();
	    if (tagetMelber != null) {
		// Here any non-empty picture name is used, with no extension check.
		if (!TextUtils.isEmpty(tagetMelber.getHeadPicture())) {
		    userInfo = new UserInfo(String.valueOf(tagetMelber
			    .getDestUserId()), tagetMelber.getNoteName(),
			    Uri.parse(Config.imageUri
				    + tagetMelber.getHeadPicture()));
		} else {
		    userInfo = new UserInfo(String.valueOf(tagetMelber
			    .getDestUserId()), tagetMelber.getNoteName(),
			    Uri.parse(DEFAULT_HEAD_URL));
		}
	    }
	}
	return userInfo;
    }

    @Override
    public Message onSend(Message message) {
	// Returns the message unchanged, so outgoing messages are sent as they are.
	return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {

	// Only the conversation with target "1" copies outgoing text into a FeadBackTask post; other
	// message kinds are not posted, and the reply is ignored.
	if ("1".equals(targetId)) {
	    MessageContent contant = message.getContent();
	    if (contant instanceof TextMessage) {
		TextMessage textMessage = (TextMessage) contant;
		FeadBackTask feadBackTask = new FeadBackTask(
			textMessage.getContent());

		feadBackTask.submitByPost(CharingActivity.this,
			new IResponseHandler() {
			    @Override
			    public void callback(String content) {
			    }
			});
	    }
	}
	return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
	// The click is first passed to the GrowingIO agent, then dispatched by which view was clicked.
	VdsAgent.onClick(this, v);
	if (v == chatBackImg) {
	    // The soft keyboard is hidden with the layout's window token before the screen closes.
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(chatViewLayout.getWindowToken(), 0);
	    finish();
	} else if (v == groupMemberImg) {
	    GroupMemberActivity.showActivity(CharingActivity.this, targetId,
		    noDisturb);
	} else if (v == charingMoreTxt) {
	    ChatMoreActivity.showActivity(CharingActivity.this, targetId, false);
	}
    }
}

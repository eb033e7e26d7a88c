/*
 * Hosts the app's four main tabs as fragments switched by a radio group. On creation it binds the
 * push account, starts the location service, connects the IM client and routes any pending push
 * notification to its page. The tab index in currentIndex is saved across recreation, and each
 * fragment is tagged with its index so initView can find it again. First-use guide overlays on the
 * home and mine tabs keep being offered until clicked, with a SharedPreferences flag recording the
 * dismissal. Tabs 1 and 3 require a stored login token; without one, the login page opens instead.
 */
package com.lormerex.hurting.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.chat.ChatFragment;
import com.lormerex.hurting.constant.TagConstans;
import com.lormerex.hurting.enums.JpushIntent;
import com.lormerex.hurting.enums.MineJobTypeEnum;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.map.GaoDeLocationService;
import com.lormerex.hurting.message.SystemMessageActivity;
import com.lormerex.hurting.mine.MineAssetsActivity;
import com.lormerex.hurting.mine.MineFragment;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.RefreshTokenTask;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;

/**
 * 主页activity
 */
public class MainActivity extends HurtBaseActivity implements RadioGroup.OnCheckedChangeListener {


  /**
   * Bundle key under which onSaveInstanceState stores currentIndex and from which initView reads
   * it back.
   */
  private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
  private FragmentManager fragmentManager;
  private FragmentTransaction fragmentTransaction;
  /**
   * Fixed order: 0 home, 1 chat, 2 activity, 3 mine; each position is also that fragment's
   * transaction tag.
   */
  private List<Fragment> fragments = new ArrayList<Fragment>();
  private int currentIndex = 0;
  /**
   * Placeholder until showFragment or restoreFragment sets the visible tab; the first showFragment
   * call hides this placeholder before adding tab 0.
   */
  private Fragment currentFragment = new Fragment();

  private RadioGroup indexRdoGrp;
  private RadioButton rdoBtnFind;
  private RadioButton rdoBtnMessage;
  private RadioButton chatRdoBtn;
  private RadioButton rdoBtnMine;

  /**
   * Unread-message dot, hidden once the chat tab is picked.
   */
  private ImageView msgHasNoReadImg;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initView(savedInstanceState);

    CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
    // Binds the push account to the stored user id; both outcomes are only logged.
    cloudPushService.bindAccount(UserInfoUtils.getId(), new CommonCallback() {
      @Override public void onSuccess(String response) {
        CLog.D("bind account success:" + response);
      }

      @Override public void onFailed(String errorCode, String errorMessage) {
        CLog.D("bind account failerr:" + errorCode + " - message:" + errorMessage);
      }
    });


    startService(new Intent(this, GaoDeLocationService.class));

    // Posting defers the IM connect until after onCreate returns, using the token stored in
    // UserInfoUtils.
    new Handler().post(new Runnable() {
      @Override public void run() {
        httpGetTokenSuccess(UserInfoUtils.getImToken());
      }
    });

    // Runs 100 ms later on the main thread. A pending push type held in
    // TagConstans.JPUSH_INTENT_TYPE is routed through Intent2Activity, which clears it once
    // handled.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (!TextUtils.isEmpty(TagConstans.JPUSH_INTENT_TYPE)) {
          Intent2Activity(TagConstans.JPUSH_INTENT_TYPE);
        }
      }
    }, 100);
  }

  /**
   * 根据name值取对应的boolean值
   *
   * @param name 指定文件名
   * @param chars 指定boolean变量名
   */
  private boolean isShowLayer(String name, String chars) {
    // A missing key reads as true, so a guide counts as unseen until setLayerDimess writes false
    // under the same file name and key.
    boolean isFirst = getSharedPreferences(name, MODE_PRIVATE).getBoolean(chars, true);
    return isFirst;
  }

  /**
   * 保存boolean值为false
   */
  private void setLayerDimess(String name, String chars) {
    SharedPreferences preferences = getSharedPreferences(name, MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(chars, false);
    // commit writes synchronously, so the flag is stored before the overlay's click handler goes
    // on.
    editor.commit();
  }

  @Override protected void onResume() {
    super.onResume();
    // The check runs on every resume, so the home guide is scheduled again after each return to
    // this screen until its click stores false.
    if (isShowLayer("index_layer_first", "index_layer")) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          showIndexLayer();
        }
      }, 500);
    }

  }

  private void showIndexLayer() {
    // Each callback receives the target view's rectangle and sets the margins of its tip layout
    // inside the root layout. For example, with a target 40 high and bottomMargin 200, the pre-pay
    // tip gets a bottom margin of 200 − 2 × 40 = 120 and a left margin equal to the target's left
    // edge.
    new HighLight(this)
        .anchor(findViewById(R.id.mainLayoutRoot))
        .addHighLight(R.id.indexTypePrePayImg, R.layout.view_layer_index_prepay,
            new HighLight.OnPosCallback() {
              @Override public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                marginInfo.leftMargin = rectF.left;
                marginInfo.bottomMargin = bottomMargin - rectF.height() * 2;
              }
            })
        .addHighLight(R.id.indexTypeCommonImg, R.layout.view_layer_index_common,
            new HighLight.OnPosCallback() {
              @Override
              public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                // Right minus width equals rectF.left, so this tip starts at the target's left
                // edge; its bottom margin is one target height less than bottomMargin.
                marginInfo.leftMargin = rectF.right - rectF.width();
                marginInfo.bottomMargin = bottomMargin - rectF.height();
              }
            })
        .addHighLight(R.id.indexTypeFullTimeImg, R.layout.view_layer_index_full_time,
            new HighLight.OnPosCallback() {
              @Override public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                // Shifts this tip one target width plus rightMargin to the left of the target;
                // left 600, width 100 and rightMargin 40 give 460.
                marginInfo.leftMargin = rectF.left - rectF.width() - rightMargin;
                marginInfo.bottomMargin = rectF.height() + bottomMargin;
              }
            })
        .addHighLight(R.id.indexTypeFamousImg, R.layout.view_layer_index_famous,
            new HighLight.OnPosCallback() {
              @Override
              public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                // Half of the target's left edge, so a left of 300 gives a margin of 150.
                marginInfo.leftMargin = rectF.left / 2;
                marginInfo.bottomMargin = rectF.height() + bottomMargin;
              }
            }
        )
        .setClickCallback(new HighLight.OnClickCallback() {
          @Override public void onClick() {
            // Dismissal stores the flag, then checking the message button switches to tab 2
            // through onCheckedChanged.
            setLayerDimess("index_layer_first", "index_layer");
            rdoBtnMessage.setChecked(true);
          }
        })
        .show();
  }

  private void httpGetTokenSuccess(String token) {
    // Uses the IM token read in onCreate; the callbacks only log, except onTokenIncorrect, which
    // requests a new token.
    RongIM.connect(token, new RongIMClient.ConnectCallback() {
      @Override public void onSuccess(String userId) {
        CLog.D("onSuccess----------" + userId);
        RongIM rongIM = RongIM.getInstance();
        rongIM.getRongIMClient();
        // The listener returns false for every received message without acting on it.
        RongIMClientWrapper.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
          @Override public boolean onReceived(Message message, int left) {
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
              TextMessage textmessage = (TextMessage) messageContent;
            }
            return false;
          }
        });
      }

      @Override public void onError(RongIMClient.ErrorCode e) {
        CLog.D("onError----------" + e.getValue());
      }

      @Override public void onTokenIncorrect() {
        CLog.D("onTokenIncorrect--------");
        // A new token is requested only when a user id is stored. The response's token field is
        // saved through UserInfoUtils.setImToken, and a response that is not JSON only has its
        // exception printed.
        if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
          new RefreshTokenTask(UserInfoUtils.getId(), UserInfoUtils.getNickName()).submitByPost(
              MainActivity.this, new IResponseHandler() {
                @Override public void callback(String content) {
                  super.callback(content);
                  if (!TextUtils.isEmpty(content)) {
                    CLog.D("RefreshTokenTask" + content);

                    try {
                      String token = new JSONObject(content).optString("token");
                      UserInfoUtils.setImToken(token);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }

                @Override public void onFinish() {
                  super.onFinish();
                }

                @Override public void onStartLoad() {
                  super.onStartLoad();
                }
              });
        }
      }
    });
  }

  /**
   * 根据意图跳转相应页面
   */
  private void Intent2Activity(String pushType) {
    // Each handled branch clears JPUSH_INTENT_TYPE so the same push opens its page only once. A
    // type matching no branch stays set. Each branch compares against toString() of the
    // JpushIntent values.
    if (JpushIntent.VERIFI_SUCCESSFUL.toString().equals(pushType) || JpushIntent.VERIFI_FAIL.toString().equals(pushType)) {
      //实名认证
      SystemMessageActivity.show(this);
      TagConstans.JPUSH_INTENT_TYPE = "";
    } else if (JpushIntent.ENROLL.toString().equals(pushType)
        || JpushIntent.REFUSE.toString().equals(pushType)
        || JpushIntent.POST_REGISTER.toString().equals(pushType)
        || JpushIntent.POST_OUT_REGISTER.toString().equals(pushType)
        || JpushIntent.SHELVES.toString().equals(pushType)
        || JpushIntent.TOMMORROW_TO_WORK.toString().equals(pushType)) {
      // 报名，不通过，登记，未及时登记，下架，明天开始上班
      Intent intent = new Intent();
      intent.setClass(this, MineJobActivity.class);//跳转到我的工作
      // The job list opens on the ALL filter, passed as the enum's name string under the "index"
      // extra.
      intent.putExtra("index", MineJobTypeEnum.ALL.name());
      this.startActivity(intent);
      TagConstans.JPUSH_INTENT_TYPE = "";
    } else if (JpushIntent.RECEIVE_ALERT.toString().equals(pushType) || JpushIntent.RECEIVE_WAGE.toString().equals(
        pushType)) {
      // 预付提醒未及时领取，工资已下发
      Intent intent = new Intent(MainActivity.this, MineAssetsActivity.class);
      startActivity(intent);
      TagConstans.JPUSH_INTENT_TYPE = "";
    } else if (JpushIntent.VERSION_UPDATE.toString().equals(pushType)
        || JpushIntent.ACTIVEITY.toString().equals(pushType)
        || JpushIntent.REFUND.toString().equals(pushType)
        || JpushIntent.POWER.toString().equals(pushType)
        || JpushIntent.SYS.toString().equals(pushType)) {
      // 版本更新、活动、退款、权限、系统消息
      SystemMessageActivity.show(this);
      TagConstans.JPUSH_INTENT_TYPE = "";
    } else if (JpushIntent.POSTDETAILS.toString().equals(pushType)
        || JpushIntent.INVITE_SIGN_UP_POST.toString().equals(pushType)
        || JpushIntent.POST.toString().equals(pushType)) { // 岗位详情
      CLog.D("TagConstans.POST_ID" + TagConstans.POST_ID);
      // POST_ID must hold a decimal long here, since Long.parseLong throws NumberFormatException
      // for any other non-empty text.
      if (!TextUtils.isEmpty(TagConstans.POST_ID)) {
        PostDetailActivity.show(this, Long.parseLong(TagConstans.POST_ID));
      }
      TagConstans.JPUSH_INTENT_TYPE = "";
    } else if (JpushIntent.BANNER.toString().equals(pushType)) {
      if (!TextUtils.isEmpty(TagConstans.POST_ID)) {
        // For BANNER pushes POST_ID is passed to WebActivity as a string, not parsed as a number.
        WebActivity.launch(this, TagConstans.POST_ID, false);
      }
      TagConstans.JPUSH_INTENT_TYPE = "";
    }
  }

  private void initView(Bundle savedInstanceState) {
    indexRdoGrp = (RadioGroup) findViewById(R.id.indexRdoGrp);
    msgHasNoReadImg = (ImageView) findViewById(R.id.msgHasNoReadImg);
    RelativeLayout.LayoutParams param =
        (RelativeLayout.LayoutParams) msgHasNoReadImg.getLayoutParams();
    // Offsets the unread dot by 5% of the screen width, giving 54 px on a 1080-px-wide display;
    // the params take effect when they are set back a few lines below.
    param.rightMargin = (int) (getResources().getDisplayMetrics().widthPixels * 0.05);
    rdoBtnFind = (RadioButton) findViewById(R.id.rdoBtnFind);
    rdoBtnMessage = (RadioButton) findViewById(R.id.rdoBtnMessage);
    chatRdoBtn = (RadioButton) findViewById(R.id.chatRdoBtn);
    rdoBtnMine = (RadioButton) findViewById(R.id.rdoBtnMine);
    msgHasNoReadImg.setLayoutParams(param);
    fragmentManager = getSupportFragmentManager();
    indexRdoGrp.setOnCheckedChangeListener(this);
    // After recreation the fragment manager already holds the fragments. They are found again by
    // the index tags showFragment gave them; only those never shown are created anew.
    if (savedInstanceState != null) {
      currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
      fragments.removeAll(fragments);
      Fragment home = fragmentManager.findFragmentByTag("0");
      fragments.add(home != null ? home : HomePageFragment.getInstance());
      Fragment chat = fragmentManager.findFragmentByTag("1");
      fragments.add(chat != null ? chat : ChatFragment.getInstance());
      Fragment activity = fragmentManager.findFragmentByTag("2");
      fragments.add(activity != null ? activity : ActivityFragment.getInstance());
      Fragment mine = fragmentManager.findFragmentByTag("3");
      fragments.add(mine != null ? mine : MineFragment.getInstance());
      // restoreFragment only shows or hides fragments; no fragment is added on this path.
      restoreFragment();
    } else {
      fragments.add(HomePageFragment.getInstance());
      fragments.add(ChatFragment.getInstance());
      fragments.add(ActivityFragment.getInstance());
      fragments.add(MineFragment.getInstance());
      showFragment();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Only the index is saved; the fragments themselves are kept by the fragment manager and found
    // again by tag.
    outState.putInt(CURRENT_FRAGMENT, currentIndex);
    super.onSaveInstanceState(outState);
  }

  private void showFragment() {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // A fragment not yet in the manager is added with its list index as tag, which initView later
    // looks up, while one already added is just shown. Either way the previous fragment is hidden
    // first, and if the index did not change the same fragment is hidden and shown in one
    // transaction.
    if (!fragments.get(currentIndex).isAdded()) {
      transaction.hide(currentFragment).add(R.id.content_frame, fragments.get(currentIndex),
          currentIndex + "");
    } else {
      transaction.hide(currentFragment).show(fragments.get(currentIndex));
    }
    currentFragment = fragments.get(currentIndex);
    transaction.commit();
  }

  private void restoreFragment() {
    FragmentTransaction mBeginTreansaction = fragmentManager.beginTransaction();
    // Only the saved tab is shown; every other fragment that is already added is hidden, and any
    // never added is left out of the transaction.
    for (int i = 0; i < fragments.size(); i++) {
      if (i == currentIndex) {
        mBeginTreansaction.show(fragments.get(i));
      } else if (fragments.get(i).isAdded()) {
        mBeginTreansaction.hide(fragments.get(i));
      }
    }
    mBeginTreansaction.commit();
    currentFragment = fragments.get(currentIndex);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override @Instrumented
  public void onCheckedChanged(RadioGroup radioGroup, int id) {
    VdsAgent.onCheckedChanged(this, radioGroup, id);
    // Radio buttons map to list positions: find 0, chat 1, message 2, mine 3; any other id leaves
    // currentIndex unchanged.
    switch (id) {
      case R.id.rdoBtnFind:
        currentIndex = 0;
        break;
      case R.id.rdoBtnMessage:
        currentIndex = 2;
        break;
      case R.id.chatRdoBtn:
        msgHasNoReadImg.setVisibility(View.GONE);
        // Without a stored token the login page opens and currentIndex keeps its old value, so
        // showFragment below re-shows the tab already visible.
        if (!TextUtils.isEmpty(UserInfoUtils.getMszsToken())) {
          currentIndex = 1;
        } else {
          LoginActivity.show(MainActivity.this, 1);
          break;
        }
        break;
      case R.id.rdoBtnMine:
        if (!TextUtils.isEmpty(UserInfoUtils.getMszsToken())) {
          currentIndex = 3;
          // The mine guide check runs 500 ms after the switch below, and only while its stored
          // flag is still true.
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              if (isShowLayer("mine_layer_first", "mine_layer")) {
                showMineLayer();
              }
            }
          }, 500);
        } else {
          LoginActivity.show(MainActivity.this, 1);
          break;
        }
        break;
      default:
        break;
    }
    showFragment();
  }

  private void showMineLayer() {
    new HighLight(this)
        .anchor(findViewById(R.id.mainLayoutRoot))
        .addHighLight(R.id.mineJobLayerLayout, R.layout.view_layer_mine_job,
            new HighLight.OnPosCallback() {
              @Override public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                marginInfo.leftMargin = rectF.left;
                marginInfo.bottomMargin = rectF.height() + bottomMargin;
              }
            })
        .addHighLight(R.id.mineResumeCommonLayoutTextview, R.layout.view_layer_mine_resume,
            new HighLight.OnPosCallback() {
              @Override public void getPos(float rightMargin, float bottomMargin, RectF rectF,
                  HighLight.MarginInfo marginInfo) {
                marginInfo.leftMargin = rectF.left;
                // With a target 40 high and bottomMargin 200, this tip's bottom margin is 200 − 80
                // − 30 = 90.
                marginInfo.bottomMargin = bottomMargin - rectF.height() * 2 - 30;
              }
            })
        .setClickCallback(new HighLight.OnClickCallback() {
          @Override public void onClick() {
            // Only the flag is stored here; unlike the home guide, no tab is changed.
            setLayerDimess("mine_layer_first", "mine_layer");
          }
        })
        .show();
  }
}

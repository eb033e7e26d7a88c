/*
 * Shows the user's stored messages from the local database in a list and lets the user mark them
 * read or delete them, either one at a time through a dialog or in bulk in an edit mode. The top
 * bar's right button toggles edit mode, in which taps select rows, their ids collect in indexList
 * and a select-all box checks every row. Each change writes to the database, reloads the whole
 * list from it, refreshes the adapter and fires a TYPE_JOB event so MessageCenter recounts unread
 * job messages. Deletions are also sent to the server. On opening, a server sync is started before
 * the list is read from the database.
 */
package com.lormerex.hurting.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.mine.adapter.SystemMessageAdapter;
import com.lormerex.hurting.net.DeleteMsgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class SystemMessageActivity extends HurtBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TopBar systemMessageTopbar;
    private ListView systemMessageListView;
    private NodataView systemMessageListNodata;
    private List<JpushMessageBean> messageList;
    public SystemMessageAdapter adapter;

    private LinearLayout editButtonLayout;
    private Button deleteAllBtn, readAllBtn;
    private CheckBox selectAllBtnMessageCbx;
    /**
     * True while edit mode is on; it decides whether a row tap opens the dialog or toggles
     * selection.
     */
    private boolean isShow = false;
    /**
     * Ids of the rows selected in edit mode; it is cleared when edit mode is left and after each
     * bulk action.
     */
    private ArrayList<Long> indexList = new ArrayList<>();

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, SystemMessageActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_system_message);
        init();
    }

    private void init() {
        // The sync runs asynchronously, and initDate below reads the database without waiting for
        // its reply.
        MessageCenter.initMessage(this);
        initView();
        initDate();
    }

    private void initView() {
        systemMessageTopbar = (TopBar) findViewById(R.id.systemMessageTopbar);
        systemMessageListView = (ListView) findViewById(R.id.systemMessageListView);
        systemMessageListNodata = (NodataView) findViewById(R.id.systemMessageListNodata);

        editButtonLayout = (LinearLayout) findViewById(R.id.editButtonLayout);
        deleteAllBtn = (Button) findViewById(R.id.deleteAllBtn);
        readAllBtn = (Button) findViewById(R.id.readAllBtn);
        selectAllBtnMessageCbx = (CheckBox) findViewById(R.id.selectAllBtnMessageCbx);

        deleteAllBtn.setOnClickListener(this);
        readAllBtn.setOnClickListener(this);
        selectAllBtnMessageCbx.setOnCheckedChangeListener(this);

        systemMessageListNodata.setNodateDexsc("暂时没有关于您的任何消息~", "还是去找个事儿吧！");
        systemMessageTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {
                // Entering edit mode shows the bottom button bar and gives the list a bottom
                // margin of the item_img_width dimension, so the bar does not cover its last rows.
                // Leaving edit mode restores a zero margin and unchecks every row.
                if (!isShow) {
                    isShow = true;
                    systemMessageTopbar.setRightStr("取消");
                    editButtonLayout.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams pamars = (FrameLayout.LayoutParams) systemMessageListView
                            .getLayoutParams();
                    int bottomPx = HuntUtil.getDiment(R.dimen.item_img_width);
                    pamars.bottomMargin = bottomPx;
                    systemMessageListView.setLayoutParams(pamars);
                } else {
                    isShow = false;
                    systemMessageTopbar.setRightStr("编辑");
                    editButtonLayout.setVisibility(View.GONE);

                    FrameLayout.LayoutParams pamars = (FrameLayout.LayoutParams) systemMessageListView
                            .getLayoutParams();
                    pamars.bottomMargin = 0;
                    systemMessageListView.setLayoutParams(pamars);
                    // Selection lives in two places, the beans' checked flags and this id list, so
                    // both are reset.
                    indexList.clear();
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setChecked(false);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });

    }

    /**
     * Loads all stored messages; when there are none, the no-data view replaces the list and
     * neither the adapter nor the item listener is set.
     */
    private void initDate() {
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
        db.open();
        messageList = db.queryUserMessage();
        db.close();
        if (messageList != null && messageList.size() != 0) {
            adapter = new SystemMessageAdapter(SystemMessageActivity.this, messageList);
            systemMessageListView.setAdapter(adapter);
            systemMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    // The row's bean is taken from the adapter, so its id, not its position,
                    // drives the database changes.
                    final JpushMessageBean message = (JpushMessageBean) adapterView.getItemAtPosition(position);
                    if (!isShow) {
                        // The left button marks the message read and the right one deletes it.
                        final HuntingDialog huntingDialog = new HuntingDialog(SystemMessageActivity.this, "删除消息", message.getMessageContent(), "已查看", "删除");
                        huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                            @Override
                            public void leftBtnClick() {
                                setMsgIsRead(message.getId());
                            }

                            @Override
                            public void rightBtnClick() {
                                deleteMsg(position, message.getId());
                            }
                        });
                        huntingDialog.showDialog();
                    } else {
                        // A tap toggles both the bean's flag and its id in indexList; the redraw
                        // is posted on a Handler 100 ms later.
                        if (!messageList.get(position).isChecked()) {
                            indexList.add(message.getId());
                            messageList.get(position).setChecked(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 100);
                        } else {
                            // indexList holds Long objects, so the id is boxed and remove(Object)
                            // drops that value rather than removing by index.
                            indexList.remove(message.getId());
                            messageList.get(position).setChecked(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 100);
                        }
                    }
                }
            });
        } else {
            systemMessageListNodata.setVisibility(View.VISIBLE);
            systemMessageListView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks one message read by id, then rebuilds the list from the database. The 0 count is
     * ignored because a TYPE_JOB event rereads the unread count.
     */
    private void setMsgIsRead(long msgId) {
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
        db.open();
        db.setMessageIsReads(msgId);
        messageList = db.queryUserMessage();
        db.close();
        adapter.refersh(messageList);
        adapter.notifyDataSetChanged();
        MessageCenter.dispatchUnreadMsgEvent(MessageCenter.TYPE_JOB, 0, null);
    }

    /**
     * Removes the row from the in-memory list by position and from the database by id, shows the
     * stored list again, then asks the server to delete it; the server reply is not used.
     */
    private void deleteMsg(int position, long msgId) {
        if (!TextUtils.isEmpty(String.valueOf(position))) {
            messageList.remove(position);
            ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
            db.open();
            db.deleteMessage(msgId);
            messageList = db.queryUserMessage();
            db.close();
            adapter.refersh(messageList);
            adapter.notifyDataSetChanged();
            // Fired after the local delete, so the recount already leaves out the removed row.
            MessageCenter.dispatchUnreadMsgEvent(MessageCenter.TYPE_JOB, 0, null);
            new DeleteMsgTask(msgId).submitByPost(this, new IResponseHandler() {
                @Override
                public void callback(String content) {
                    super.callback(content);
                }
            });
        }
    }

    /**
     * Deletes the selected ids from the database, reloads and refreshes the list, then sends the
     * ids to the server as one Long array. The array is built here before returning, so the caller
     * may clear indexList afterwards.
     */
    private void deleteMsg(List<Long> msgId) {
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
        db.open();
        db.deleteMessage(indexList);
        messageList = db.queryUserMessage();
        db.close();
        adapter.refersh(messageList);
        adapter.notifyDataSetChanged();
        MessageCenter.dispatchUnreadMsgEvent(MessageCenter.TYPE_JOB, 0, null);
        new DeleteMsgTask((Long[]) msgId.toArray(new Long[]{})).submitByPost(this, new IResponseHandler() {
            @Override
            public void callback(String content) {
                super.callback(content);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the top bar's child views and the list and adapter references before the base
        // class teardown.
        systemMessageTopbar.removeAllViews();
        messageList = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // indexList is cleared only after deleteMsg returns, since that method reads it for both
        // the database delete and the server request. With nothing selected, only the select-all
        // box is reset.
        if (view == deleteAllBtn) {
            if (indexList != null && indexList.size() > 0) {
                deleteMsg(indexList);
                indexList.clear();
            }
            // Unchecking the box fires onCheckedChanged only if it was checked, and that call then
            // unchecks every row; if it was already unchecked, nothing else runs.
            selectAllBtnMessageCbx.setChecked(false);
        } else if (view == readAllBtn) {
            // Marks every selected message read in one database call, clears the selection,
            // reloads the list and fires a TYPE_JOB event to recount unread messages.
            if (indexList != null && indexList.size() > 0) {
                ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
                db.open();
                db.setMessageIsRead(indexList);
                indexList.clear();
                messageList = db.queryUserMessage();
                db.close();
                adapter.refersh(messageList);
                adapter.notifyDataSetChanged();
                MessageCenter.dispatchUnreadMsgEvent(MessageCenter.TYPE_JOB, 0, null);
            }
            selectAllBtnMessageCbx.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box selects every row and adds each id not yet present, so ids already
        // picked one by one are not duplicated. Unchecking clears every row's flag and removes its
        // id. The adapter is notified once per row inside the loop.
        if (isChecked) {
            if (messageList != null && messageList.size() > 0) {
                for (int i = 0; i < messageList.size(); i++) {
                    messageList.get(i).setChecked(true);
                    if (!indexList.contains(messageList.get(i).getId())) {
                        indexList.add(messageList.get(i).getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (messageList != null && messageList.size() > 0) {
                for (int i = 0; i < messageList.size(); i++) {
                    messageList.get(i).setChecked(false);
                    indexList.remove(messageList.get(i).getId());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

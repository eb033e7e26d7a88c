/*
 * Keeps app-wide unread message state in static fields: three observer lists keyed by TYPE_JOB,
 * TYPE_SYS and TYPE_ALL, and unread counters for job, system and group messages. initMessage pulls
 * new messages from the server into the local database. dispatchUnreadMsgEvent then recomputes the
 * counts and calls the observers; a job or system event also fires a TYPE_ALL event carrying the
 * sum of all three counters. An observer stays in its list until it is removed with the same type.
 */
package com.lormerex.hurting.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.interfaces.MessageCenterObserver;
import com.lormerex.hurting.net.QueryMessageTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {

    public final static int TYPE_JOB = 1;
    public final static int TYPE_SYS = 2;
    public final static int TYPE_ALL = 3; // 所有消息总和

    private static ArrayList<MessageCenterObserver> listJobMsgObservers = new ArrayList<MessageCenterObserver>();
    private static ArrayList<MessageCenterObserver> listSysMsgObservers = new ArrayList<MessageCenterObserver>();
    private static ArrayList<MessageCenterObserver> listAllMsgObservers = new ArrayList<MessageCenterObserver>();

    public static int unreadJobCount = 0;
    public static int unreadSysCount = 0;
    public static int unreadGroupCount = 0;

    /**
     * Returns the live static list for a type, or null for any other value, which addObserver and
     * removeMessageCenterObserver then ignore.
     */
    public static ArrayList<MessageCenterObserver> getListByType(int type) {
        ArrayList<MessageCenterObserver> list = null;
        switch (type) {
            case TYPE_JOB:
                list = listJobMsgObservers;
                break;
            case TYPE_SYS:
                list = listSysMsgObservers;
                break;
            case TYPE_ALL:
                list = listAllMsgObservers;
                break;
        }
        return list;
    }

    /**
     * Resets the three counters without notifying any observer.
     */
    public static void cleanData() {
        unreadJobCount = 0;
        unreadSysCount = 0;
        unreadGroupCount = 0;

    }

    /**
     * Adding an observer that is already in the list does nothing, so each list holds it at most
     * once.
     */
    public static void addObserver(MessageCenterObserver observer, int type) {
        ArrayList<MessageCenterObserver> list = getListByType(type);
        if (list != null && !list.contains(observer)) {
            list.add(observer);
        }
    }

    public static void removeMessageCenterObserver(MessageCenterObserver observer, int type) {
        ArrayList<MessageCenterObserver> list = getListByType(type);
        if (list != null && list.contains(observer)) {
            list.remove(observer);
        }
    }

    /**
     * For TYPE_JOB the count argument is ignored and the job count is reread from the database;
     * TYPE_SYS takes the argument as the system count. Both fire a TYPE_ALL event first, so
     * TYPE_ALL observers hear of the change before the type's own observers do.
     */
    public static void dispatchUnreadMsgEvent(int type, int count, HashMap<String, Object> ext) {

        ArrayList<MessageCenterObserver> list = null;
        int msgCount = 0;
        switch (type) {
            case TYPE_JOB: {
                list = listJobMsgObservers;
                unreadJobCount = getNotReadJobMsgCount();

                msgCount = unreadJobCount;
                dispatchUnreadMsgEvent(TYPE_ALL, msgCount, null);
            }
            break;
            case TYPE_SYS: {
                list = listSysMsgObservers;
                unreadSysCount = count;

                msgCount = unreadSysCount;
                dispatchUnreadMsgEvent(TYPE_ALL, msgCount, null);
            }
            break;
            case TYPE_ALL: {
                list = listAllMsgObservers;
                // The argument replaces the group count only when ext carries a non-null "extra"
                // entry; the nested calls above pass a null ext, so they leave it unchanged.
                // Example: 3 job, 2 system and 1 group unread gives TYPE_ALL observers 6.
                if (ext != null && ext.get("extra") != null) {
                    unreadGroupCount = count;
                }
                // 总数为各类未读消息数之和
                msgCount = unreadJobCount + unreadSysCount + unreadGroupCount;
            }
            break;
        }

        if (list != null) {
            for (MessageCenterObserver ob : list) {
                if (ob != null) {
                    ob.onUnreadMsgChanged(type, msgCount, ext);
                }
            }
        }
    }

    /**
     * Opens and closes its own database helper on each call, so every job dispatch costs one count
     * query.
     */
    public static int getNotReadJobMsgCount() {
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(HuntContext.getContext());
        db.open();
        int count = db.queryCountNoReadMessage();
        db.close();

        return count;
    }

    /**
     * 在本地数据库中存储消息
     *
     * @param ctx
     */
    public static void initMessage(Context ctx) {
        // With no network a toast is shown and nothing is dispatched, so the counts stay as they
        // were.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("网络异常！");
            return;
        }

            // The query starts from the stored last load time, or on first run from a default
            // given by TimeUtils.
            String lastLoadTime = SharedPerenceUtils.getInstance().getStringNoDecode("last_load_time",
                    TimeUtils.getCurrentDaysBeforeDay(-10));
            new QueryMessageTask(lastLoadTime).submitByGet(ctx, new IResponseHandler() {
            @Override
            public void onStartLoad() {
                super.onStartLoad();
            }

            @Override
            public void callback(String content) {
                super.callback(content);

                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jobj = new JSONObject(content);
                        List<JpushMessageBean> types = JsonUtil.jsonArray2Java(jobj.optString("datas"), new TypeToken<List<JpushMessageBean>>() {
                        }.getType());
                        // The stored time moves to now only when at least one message was
                        // inserted, so an empty reply repeats the same time window next time.
                        if (types != null && types.size() > 0) {
                            ToDoDatabaseHelper db = new ToDoDatabaseHelper(HuntContext.getContext());
                            db.open();
                            db.insertMessage(types);
                            db.close();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SharedPerenceUtils.getInstance().setStringNoEncode("last_load_time",df.format(new Date()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every reply, even an empty or unparsable one, and rereads the job
                // count from the database; the 1 passed here is not used.
                dispatchUnreadMsgEvent(TYPE_JOB, 1, null);
            }
        });
    }
}

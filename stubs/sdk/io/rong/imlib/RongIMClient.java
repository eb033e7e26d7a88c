// Stand-in for the RongCloud IM client. No IM service can be reached here, so connecting always
// succeeds for a non-empty token and conversations with their messages are kept in memory; a sent
// message is handed to the registered receive listener as the other side's copy.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Keyed by type and target; the most recently used conversation is last. */
    private final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Answers on the main looper. The token itself identifies the user here; an empty token is
     * refused as incorrect.
     */
    public void connect(final String token, final ConnectCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                currentUserId = token;
                callback.onSuccess(token);
            }
        });
    }

    /** Ends the session and forgets its conversations. */
    public void logout() {
        currentUserId = null;
        conversations.clear();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Returns the conversation, creating it when it is new; a non-empty title replaces the old one. */
    public Conversation obtainConversation(Conversation.ConversationType type, String targetId, String title) {
        String key = type.getName() + "/" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        if (!TextUtils.isEmpty(title)) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    /** Conversations that hold messages, the latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation conversation : conversations.values()) {
            if (!conversation.getMessages().isEmpty()) {
                list.add(conversation);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Keeps the message in its conversation and delivers it to the receive listener. */
    public void sendMessage(final Message message) {
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId(), null);
        conversations.remove(key);
        conversations.put(key, conversation);
        conversation.getMessages().add(message);
        final OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(message, 0);
                }
            });
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            final Conversation.ConversationNotificationStatus status,
            final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        obtainConversation(type, targetId, null).setNotificationStatus(status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status);
            }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
            final ResultCallback<Boolean> callback) {
        final boolean removed = conversations.remove(type.getName() + "/" + targetId) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(removed);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left is the number of messages still to come. */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

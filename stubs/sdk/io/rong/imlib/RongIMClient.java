// Stand-in for the RongCloud IM client. No IM service can be reached here, so connecting always
// succeeds for a non-empty token, and conversations with their messages are kept in memory for
// every user of this process. A private message waits for its receiver: it reaches the receive
// listener when the receiver connects.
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
    /** Keyed by user, type and target; the most recently used conversation is last. */
    private final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    /** Private messages not yet delivered to their receivers. */
    private final List<Message> undelivered = new ArrayList<Message>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Answers on the main looper; an empty token is refused as incorrect. The app's server issues
     * tokens "im-<userId>[-<nonce>]", which name the user; any other token is itself the user id.
     * Then the messages that wait for this user are delivered.
     */
    public void connect(final String token, final ConnectCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                currentUserId = token.startsWith("im-") ? token.substring(3).split("-")[0] : token;
                callback.onSuccess(currentUserId);
                deliver();
            }
        });
    }

    /** Ends the session; the conversations stay for the user's next session. */
    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Returns the current user's conversation, creating it when it is new; a non-empty title replaces the old one. */
    public Conversation obtainConversation(Conversation.ConversationType type, String targetId, String title) {
        return obtainConversation(currentUserId, type, targetId, title);
    }

    private Conversation obtainConversation(String userId, Conversation.ConversationType type, String targetId, String title) {
        String key = key(userId, type, targetId);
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

    private static String key(String userId, Conversation.ConversationType type, String targetId) {
        return userId + "|" + type.getName() + "/" + targetId;
    }

    /** The current user's conversations that hold messages, the latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>();
        String prefix = currentUserId + "|";
        for (String key : conversations.keySet()) {
            Conversation conversation = conversations.get(key);
            if (key.startsWith(prefix) && !conversation.getMessages().isEmpty()) {
                list.add(conversation);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Keeps the message in the sender's conversation; a private one waits for its receiver. */
    public void sendMessage(final Message message) {
        append(message.getSenderUserId(), message.getConversationType(), message.getTargetId(), message);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            undelivered.add(message);
            deliver();
        }
    }

    private void append(String userId, Conversation.ConversationType type, String targetId, Message message) {
        Conversation conversation = obtainConversation(userId, type, targetId, null);
        String key = key(userId, type, targetId);
        conversations.remove(key);
        conversations.put(key, conversation);
        conversation.getMessages().add(message);
    }

    /** Hands the waiting messages of the connected user to its conversations and the receive listener. */
    private void deliver() {
        final List<Message> mine = new ArrayList<Message>();
        for (Message message : undelivered) {
            if (currentUserId != null && currentUserId.equals(message.getTargetId())) {
                mine.add(message);
            }
        }
        undelivered.removeAll(mine);
        for (int i = 0; i < mine.size(); i++) {
            final Message message = mine.get(i);
            final int left = mine.size() - 1 - i;
            append(currentUserId, message.getConversationType(), message.getSenderUserId(), message);
            final OnReceiveMessageListener listener = receiveMessageListener;
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceived(message, left);
                    }
                });
            }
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
        final boolean removed = conversations.remove(key(currentUserId, type, targetId)) != null;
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

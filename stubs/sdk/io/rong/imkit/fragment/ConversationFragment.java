// Stand-in for the IM kit's conversation screen: lists the messages kept for one conversation, each
// after its sender's name ("我" for the current user), and offers the input extensions, a text input
// and a send button, all built in code.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private ArrayAdapter<Message> adapter;
    private InputProvider.ExtendProvider[] extendProviders;

    /** rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Message>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                String sender = message.getSenderUserId();
                String name = "我";
                if (sender != null && !sender.equals(RongIMClient.getInstance().getCurrentUserId())) {
                    UserInfo userInfo = RongIM.getInstance().getUserInfo(sender);
                    name = userInfo != null ? userInfo.getName() : sender;
                }
                // The row shows the content object's toString, so an image or a location looks
                // like any other text; the IM kit draws each content type through its own message
                // item provider.
                view.setText(name + ": " + message.getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, adapter.getItem(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        extendProviders = RongIM.getInputExtensionProviders(conversationType);
        for (final InputProvider.ExtendProvider provider : extendProviders) {
            provider.setCurrentFragment(this);
            Button button = new Button(getActivity());
            button.setText(provider.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            inputBar.addView(button);
        }
        final EditText input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    send(TextMessage.obtain(text));
                    input.setText("");
                }
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (InputProvider.ExtendProvider provider : extendProviders) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Sends the content to this conversation and shows it in the list. */
    public void send(MessageContent content) {
        RongIM.getInstance().sendMessage(conversationType, targetId, content);
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Message message : RongIMClient.getInstance().obtainConversation(conversationType, targetId, title).getMessages()) {
            adapter.add(message);
        }
    }
}

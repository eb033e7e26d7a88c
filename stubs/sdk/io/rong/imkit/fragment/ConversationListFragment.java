// Stand-in for the IM kit's conversation list: one row per conversation that holds messages, the
// latest first, built in code; a row opens its conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ArrayAdapter<Conversation> adapter;

    /** rong://<package>/conversationlist; every conversation gets its own row, none are merged. */
    public void setUri(Uri uri) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Conversation>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                List<Message> messages = conversation.getMessages();
                String mute = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                        ? " [免打扰]" : "";
                // The second line is the latest message content's toString, where the IM kit asks
                // each content type's provider for a summary.
                view.setText(titleOf(conversation) + mute + "\n" + messages.get(messages.size() - 1).getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), titleOf(conversation));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            adapter.add(conversation);
        }
    }

    /** A private conversation is named by the user info of its target; others by their title. */
    private String titleOf(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                return userInfo.getName();
            }
        }
        return TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getTargetId() : conversation.getConversationTitle();
    }
}

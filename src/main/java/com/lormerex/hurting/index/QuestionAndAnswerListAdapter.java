/*
 * Turns QuestionAndAnswerBean items into list rows. Each row shows the question, an optional
 * answer prefixed with the answerer's name, and a prompt that depends on the answer count.
 * buildConvertView inflates a row, buildHolder caches its four views, and bindViewDatas fills them
 * for each position. Tapping a row records an analytics event and opens the item's URL in
 * WebActivity.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.QuestionAndAnswerBean;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.web.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

public class QuestionAndAnswerListAdapter extends HuntBaseViewHolderAdapter<QuestionAndAnswerBean>{
    public QuestionAndAnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        // The row is inflated from the adapter's own context field, not from the passed inflater,
        // and with a null parent.
        return LayoutInflater.from(context).inflate(R.layout.item_question_and_answer, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.itemAnswerTxt = (TextView) convertView.findViewById(R.id.itemAnswerTxt);
        holder.itemQuestionTxt =(TextView) convertView.findViewById(R.id.itemQuestionTxt);
        holder.itemAnswerCountTxt = (TextView) convertView.findViewById(R.id.itemAnswerCountTxt);
        holder.questionAndAnswerLayout = (LinearLayout) convertView.findViewById(R.id.questionAndAnswerLayout);
        return holder;
    }

    @Override
    public void bindViewDatas(final Context context, Object holder, final QuestionAndAnswerBean questionAndAnswerBean, int position) throws ParseException {
        ViewHolder vholder = (ViewHolder) holder;
        // The answer line is hidden when there is no answer. It is set back to VISIBLE explicitly
        // because a recycled row may still be GONE from an earlier item.
        if(!TextUtils.isEmpty(questionAndAnswerBean.getAnswer())){
            vholder.itemAnswerTxt.setVisibility(View.VISIBLE);
            // The prefix is the nickname plus a colon, or "匿名:" when the nickname is empty. For
            // example, nickname "A" with answer "Yes" gives "A:Yes".
            vholder.itemAnswerTxt.setText((TextUtils.isEmpty(questionAndAnswerBean.getAnswerNickName())?"匿名:":questionAndAnswerBean.getAnswerNickName()+":")+questionAndAnswerBean.getAnswer());
        }else{
            vholder.itemAnswerTxt.setVisibility(View.GONE);
        }
        vholder.itemQuestionTxt.setText(questionAndAnswerBean.getQuestion());
        // A count of zero invites an answer; otherwise the count goes into the text, so 3 gives
        // "查看3个回答>>".
        if (questionAndAnswerBean.getAnswerCount() ==0){
            vholder.itemAnswerCountTxt.setText("回答该问题>>");
        }else{
            vholder.itemAnswerCountTxt.setText("查看"+questionAndAnswerBean.getAnswerCount()+"个回答>>");
        }
        // A new listener is set on every bind and replaces the one on a recycled row, so a click
        // always uses the bean bound last. That is also why the parameters are final.
        vholder.questionAndAnswerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The event is recorded before the web page opens.
                MobclickAgent.onEvent(context, UmenCustomEvent.niwendajiada);
                WebActivity.launch(context,questionAndAnswerBean.getUrl(),false);
            }
        });
    }
    class ViewHolder{
        private TextView itemAnswerTxt;
        private TextView itemQuestionTxt;
        private TextView itemAnswerCountTxt;
        private LinearLayout questionAndAnswerLayout;

    }
}

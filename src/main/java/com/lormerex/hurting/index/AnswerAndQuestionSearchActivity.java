/*
 * A search screen for questions and answers. Tapping the search text sends the keyword typed in
 * the EditText to api.searchAnswerAndQuestion. A successful response goes to
 * QuestionAndAnswerListAdapter, and the ListView shows it. The back image closes the screen.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.QuestionAndAnswerBean;

import java.util.ArrayList;

public class AnswerAndQuestionSearchActivity extends HurtBaseActivity implements View.OnClickListener{

    private ImageView answerAndQuestionSearchLeftImg;
    private EditText answerAndQuestionSearchEdit;
    private TextView answerAndQuestionSearchTxt;
    private ListView answerAndQuestionSearchListView;
    private QuestionAndAnswerListAdapter questionAndAnswerListAdapter;

    /**
     * Static launcher that needs no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context,AnswerAndQuestionSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_and_question_search);
        initView();
    }

    private void initView(){
        answerAndQuestionSearchLeftImg = (ImageView) findViewById(R.id.answerAndQuestionSearchLeftImg);
        answerAndQuestionSearchEdit = (EditText) findViewById(R.id.answerAndQuestionSearchEdit);
        answerAndQuestionSearchTxt = (TextView) findViewById(R.id.answerAndQuestionSearchTxt);
        answerAndQuestionSearchListView = (ListView) findViewById(R.id.answerAndQuestionSearchListView);
        questionAndAnswerListAdapter = new QuestionAndAnswerListAdapter(this);
        answerAndQuestionSearchListView.setAdapter(questionAndAnswerListAdapter);

        // Only these two views have click handlers, so a search starts only when the search text
        // is tapped.
        answerAndQuestionSearchLeftImg.setOnClickListener(this);
        answerAndQuestionSearchTxt.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == answerAndQuestionSearchLeftImg){
            finish();
        }else if (v == answerAndQuestionSearchTxt){
            searchAnswerAndQuestion();
        }
    }

    private void searchAnswerAndQuestion(){
        String search = answerAndQuestionSearchEdit.getText().toString();
        // getText().toString() gives an empty string when nothing is typed, so an empty keyword
        // shows a prompt and sends no request.
        if (TextUtils.isEmpty(search)){
            showToast("请输入搜索关键字");
        }else{
            api.searchAnswerAndQuestion(this,search,new ActionCallback<ApiResponse<ArrayList<QuestionAndAnswerBean>>>() {
                @Override
                public void success(ApiResponse<ArrayList<QuestionAndAnswerBean>> data) {
                    // status and datas are assumed non-null here. On a failed or empty result the
                    // server message is toasted; an empty result also clears the list.
                    if (data.getStatus().equals("successful") && data.getDatas().size() > 0){
                        questionAndAnswerListAdapter.refersh(data.getDatas());
                        questionAndAnswerListAdapter.notifyDataSetChanged();
                    }else{
                        // A status other than "successful" shows the server message and leaves the
                        // previous results in the list.
                        if (data.getStatus().equals("successful")){
                            questionAndAnswerListAdapter.refersh(data.getDatas());
                            questionAndAnswerListAdapter.notifyDataSetChanged();
                        }
                        showToast(data.getMessage());
                    }
                }

                @Override
                public void faile(String reason) {
                    // Request failures show the reason and keep the current list.
                    showToast(reason);
                }
            });
        }
    }
}

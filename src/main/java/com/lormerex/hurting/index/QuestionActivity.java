/*
 * Collects a question title and description and submits them. The activity is its own top-bar
 * listener: the left button hides the soft keyboard and closes the screen, and the right button
 * validates the input and submits it. The title must be non-empty and at most 30 characters, while
 * the description is sent unchecked. After a reply the screen closes only when the status is
 * "successful"; otherwise the typed text stays so the user can correct it.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;

public class QuestionActivity extends HurtBaseActivity implements TopBarClickListener{
    private TopBar questionTopbar;
    private FilteEditText mineQuestionEdit;
    private FilteEditText mineQuestionDescEdit;
    public static void showActivity(Context context){
        Intent intent = new Intent(context,QuestionActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initView();
    }
    private void initView(){
        questionTopbar = (TopBar) findViewById(R.id.questionTopbar);
        mineQuestionEdit = (FilteEditText) findViewById(R.id.mineQuestionEdit);
        mineQuestionDescEdit =(FilteEditText) findViewById(R.id.mineQuestionDescEdit);
        questionTopbar.setTopBarClickListener(this);
    }
    @Override
    public void leftBtnClick() {
        // Hide the soft keyboard before leaving
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public void rightBtnClick() {
        question();
    }
    private void question(){
        String mineQuestionStr = mineQuestionEdit.getText().toString();
        String mineQuestionDescStr =mineQuestionDescEdit.getText().toString();
        // Only the title is required; an empty description is sent as an empty string.
        if (TextUtils.isEmpty(mineQuestionStr)){
            showToast("请输入问题的标题");
            return;
        }
        // length counts UTF-16 units, so a title of 30 Chinese characters passes and one of 31 is
        // rejected.
        if(mineQuestionStr.length()>30){
            showToast("问题的标题大于30个字符");
            return;
        }
        api.mineQuestion(this,mineQuestionStr,mineQuestionDescStr, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
            // The server's message is shown whatever the status. Only "successful" closes the
            // screen; any other status leaves the form filled in.
            showToast(data.getMessage());
            if ("successful".equals(data.getStatus())) {
                finish();
            }
            }

            @Override
            public void faile(String reason) {
               // On a failed request the reason is shown and the form stays open for another try.
               showToast(reason);
            }
        });

    }
}

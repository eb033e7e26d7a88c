/*
 * A question-and-answer screen with a two-segment switch that swaps the content shown in
 * questionAndAnswerLayout. Segment 0 shows a QuestionFragment and segment 1 shows a WebFragment
 * for a fixed guide page. The first segment's content is placed when the screen opens. The back
 * image closes the screen and the search image opens AnswerAndQuestionSearchActivity.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.customview.SegmentView;
import com.lormerex.hurting.web.WebFragment;

public class AnswerAndQuestionActivity extends HurtBaseActivity implements View.OnClickListener{

    private ImageView questionAndAnswerLeftImg;
    private SegmentView questionAndAnswerSegmentView;
    private ImageView answerAndQuestionSearchImg;

    /**
     * Static launcher that needs no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context,AnswerAndQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_and_question);
        initView();

    }

    private void initView(){
        questionAndAnswerLeftImg = (ImageView) findViewById(R.id.questionAndAnswerLeftImg);
        questionAndAnswerSegmentView = (SegmentView) findViewById(R.id.questionAndAnswerSegmentView);
        answerAndQuestionSearchImg= (ImageView) findViewById(R.id.answerAndQuestionSearchImg);
        questionAndAnswerLeftImg .setOnClickListener(this);
        answerAndQuestionSearchImg.setOnClickListener(this);
        // Text and background are set per segment index: 0 is the left segment and 1 the right.
        questionAndAnswerSegmentView.setSegmentText("你问大家答",0);
        questionAndAnswerSegmentView.setSegmentText("操作指南",1);
        questionAndAnswerSegmentView.setSegmentTextColor(R.drawable.seg_text_color_selector_black);
        questionAndAnswerSegmentView.setSegmentBackgroundResource(R.drawable.seg_left_black, 0);
        questionAndAnswerSegmentView.setSegmentBackgroundResource(R.drawable.seg_right_black, 1);
        // The first segment's content is placed at startup, before any segment is tapped.
        replaceFragment(QuestionFragment.getInstance());
        questionAndAnswerSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Positions other than 0 and 1 change nothing.
                if (position == 0) {
                    replaceFragment(QuestionFragment.getInstance());
                } else if (position == 1) {
                    replaceFragment(WebFragment.getInstance(AnswerAndQuestionActivity.this,"http://static.jobapp.example/activity/novice.html",false));
                }
            }
        });
    }

    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()){
            // A fragment that is not yet added replaces whatever the container holds, and the
            // change is committed.
            fragmentTransaction.replace(R.id.questionAndAnswerLayout,fragment);
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.show(fragment);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked view is compared by identity with the two views registered as listeners in
        // initView.
        if (v == questionAndAnswerLeftImg){
            finish();
        }else if (v == answerAndQuestionSearchImg){
            AnswerAndQuestionSearchActivity.showActivity(this);
        }
    }
}

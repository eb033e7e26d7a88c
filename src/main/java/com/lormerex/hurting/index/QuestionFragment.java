/*
 * Shows the question-and-answer list page by page in an XListView with pull-to-refresh and
 * load-more, and offers an entry to ask a new question. currentIndex is the page number shared by
 * onRefresh, onLoadMore and initData: a refresh resets it to 1, load-more increments it before
 * requesting, and a failed request takes the increment back. Page 1 results replace the adapter's
 * rows and later pages are appended. Load-more stays enabled only while the current page is below
 * the page count computed from the reply's total with 10 items per page.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.index.QuestionAndAnswerBean;

import java.util.ArrayList;

public class QuestionFragment extends HuntBaseFragment implements XListView.IXListViewListener{
    private View view;
    private XListView questionListView;
    /**
     * The 1-based page to request. It is changed before each request and read again in the
     * callback to decide between replacing and appending.
     */
    private int currentIndex = 1;
    private LinearLayout mineAskQuestionLayout;
    private QuestionAndAnswerListAdapter questionAndAnswerListAdapter;
    public static QuestionFragment getInstance(){
        QuestionFragment questionFragment = new QuestionFragment();
        return questionFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because initView looks up children through it, while the
        // view parameter of onViewCreated shadows it.
        view=  inflater.inflate(R.layout.fragment_question,null);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }
    private void initView(){
        questionListView = (XListView) view.findViewById(R.id.questionListView);
        // Load-more stays off until the first reply shows whether more pages exist.
        questionListView.setPullLoadEnable(false);
        questionListView.setXListViewListener(this);
        mineAskQuestionLayout = (LinearLayout) view.findViewById(R.id.mineAskQuestionLayout);
        questionAndAnswerListAdapter = new QuestionAndAnswerListAdapter(getActivity());
        questionListView.setAdapter(questionAndAnswerListAdapter);
        mineAskQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                QuestionActivity.showActivity(getActivity());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback replace the rows instead of appending to them.
        currentIndex = 1;
        initData();
    }
    private void initData (){

        indexApi.indexQuestionAndAnswer(getActivity(), currentIndex,new ActionCallback<ApiResponse<ArrayList<QuestionAndAnswerBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<QuestionAndAnswerBean>> data) {
                // Called on success and on failure alike, so each request ends the list's loading
                // state.
                questionListView.loadCompleted();
                // A null first page disables paging and leaves the existing rows untouched.
                if (data.getDatas() == null && currentIndex == 1) {
                    questionListView.setPullLoadEnable(false);
                } else {
                    // The page count is derived from the reply's total count at 10 items per page.
                    // If it comes back as 3, page 2 keeps load-more enabled and page 3 turns it
                    // off.
                    int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                    questionListView.setPullLoadEnable(currentIndex < muliteCountPage ? true : false);
                    if (currentIndex == 1) {
                        questionAndAnswerListAdapter.refersh(data.getDatas());
                    } else {
                        questionAndAnswerListAdapter.append(data.getDatas());
                    }
                    questionAndAnswerListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void faile(String reason) {
                questionListView.loadCompleted();
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 1 never drops below 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                ToastUtil.show(reason);
            }
        });
    }
    @Override
    public void onLoadMore() {
        // The page advances before the request; the failure callback reverts it.
        currentIndex ++;
        initData();
    }
}

/*
 * Lists security questions by name in a ListView. The list comes from a constructor or from
 * updateDate, which swaps in the given list object. getView inflates a new row on every call and
 * sets its single text view to that question's name.
 */
package com.lormerex.hurting.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.SecuryBean;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionAdapter extends BaseAdapter {

    private List<SecuryBean> questions;

    /**
     * Keeps the given list object itself, so later changes the caller makes to it show here.
     */
    public SecurityQuestionAdapter(List<SecuryBean> arrayList) {
        this.questions = arrayList;

    }

    /**
     * Starts with an empty list, so getCount returns 0 until data arrives.
     */
    public SecurityQuestionAdapter() {
        this.questions = new ArrayList<SecuryBean>();
    }

    /**
     * Replaces the reference only. The view redraws when notifyDataSetChanged is called elsewhere.
     */
    public void updateDate(ArrayList<SecuryBean> questions) {

        this.questions = questions;
    }

    @Override
    public int getCount() {
        int size = questions.size();
        return size;
    }

    @Override
    public SecuryBean getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_mine_security_question_item, null);
        TextView txtView = (TextView) view.findViewById(R.id.securityQuestionTxt);
        txtView.setText(questions.get(position).getName());

        return view;
    }

}

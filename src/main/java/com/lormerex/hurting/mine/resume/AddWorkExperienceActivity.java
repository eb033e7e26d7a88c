/*
 * Collects one work-history entry for a resume and hands it back to the launching screen. Company,
 * position and description come from text fields, while two year-month time pickers write the
 * start and leave dates into strings as the user chooses them. The top bar's right button runs
 * saveWorkExperience, which validates the form, builds a ResumeWorkExperienceDto, sets RESULT_OK
 * with it under "workExperience" and closes. The left button closes without setting a result.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.mine.resume.bean.ResumeWorkExperienceDto;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：添加工作经验
 */
public class AddWorkExperienceActivity extends HurtBaseActivity implements View.OnClickListener,TopBarClickListener{

    private TopBar addWorkExperienceTopbar;
    private EditText workExperienceCompanyNameEdit;
    private EditText workExperiencePositionEdit;
    private TextView entryCompanyTimeTxt;
    private TextView turnOverCompanyTxt;
    private EditText workContentEditText;
    private TimePickerView entryCompanyTimePickerView;
    private TimePickerView turnOverCompanyTimePickerView;
    /**
     * The date strings start empty so saveWorkExperience can detect a picker that was never used.
     * Only the picker listeners replace them.
     */
    private String entryCompanyTimeStr = "";
    private String turnOverCompanyTimeStr = "";
    private String workExperienceCompanyNameStr = "";
    private String workExperiencePositionStr = "";
    private String workContentStr = "";

    /**
     * Opens the screen with no extras, so the form always starts empty.
     */
    public static void showActivity(Context ctx){
        Intent intent = new Intent(ctx,AddWorkExperienceActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience);
        initView();
        // The picker listeners write to the two date text views found by initView. Both views
        // exist before any picker can show, because the pickers open only from clicks on those
        // views.
        initPickerView();
    }

    /**
     * 初始化选择时间控件
     */
    private void initPickerView(){
        entryCompanyTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        entryCompanyTimePickerView.setTitle("请选择入职时间");
        entryCompanyTimePickerView.setCyclic(false);
        entryCompanyTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Keeps the formatted string for validation and conversion, and shows the same
                // string so the screen and the saved value agree.
                entryCompanyTimeStr = formatDate(date);
                entryCompanyTimeTxt.setText(formatDate(date));
                entryCompanyTimeTxt.setTextColor(getResources().getColor(R.color.text_333333));
            }
        });

        turnOverCompanyTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        turnOverCompanyTimePickerView.setTitle("请选择离职时间");
        turnOverCompanyTimePickerView.setCyclic(false);
        turnOverCompanyTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                turnOverCompanyTimeStr = formatDate(date);
                turnOverCompanyTxt.setText(formatDate(date));
                turnOverCompanyTxt.setTextColor(getResources().getColor(R.color.text_333333));
            }
        });
    }

    /*将Date类型转换为字符创类型*/
    private String formatDate(Date date) {
        // A new formatter is made on each call, and a Date for 1 July 2018 gives "2018-07-01". The
        // day part is written even though the picker selects only a year and month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    private void initView(){
        addWorkExperienceTopbar = (TopBar) findViewById(R.id.addWorkExperienceTopbar);
        workExperienceCompanyNameEdit = (EditText) findViewById(R.id.workExperienceCompanyNameEdit);
        workExperiencePositionEdit = (EditText) findViewById(R.id.workExperiencePositionEdit);
        workContentEditText = (EditText) findViewById(R.id.workContentEditText);
        entryCompanyTimeTxt = (TextView) findViewById(R.id.entryCompanyTimeTxt);
        turnOverCompanyTxt = (TextView) findViewById(R.id.turnOverCompanyTxt);
        addWorkExperienceTopbar.setTopBarClickListener(this);
        entryCompanyTimeTxt.setOnClickListener(this);
        turnOverCompanyTxt.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two date views are registered with this listener, so these two branches cover
        // every click it receives.
        if(v == entryCompanyTimeTxt){
            entryCompanyTimePickerView.show();
        }else if(v == turnOverCompanyTxt){
            turnOverCompanyTimePickerView.show();
        }
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        saveWorkExperience();
    }

    /**
     * Checks company, position, start date and leave date in that order, and reports only the
     * first gap before returning. The description is read but never required, so an empty one is
     * saved as an empty string.
     */
    private void saveWorkExperience(){
        workExperienceCompanyNameStr = workExperienceCompanyNameEdit.getText().toString().trim();
        workExperiencePositionStr = workExperiencePositionEdit.getText().toString().trim();
        workContentStr = workContentEditText.getText().toString().trim();
        if(TextUtils.isEmpty(workExperienceCompanyNameStr)){
            showToast("请填写公司名称");
            return;
        }else if(TextUtils.isEmpty(workExperiencePositionStr)){
            showToast("请填写工作职位");
            return;
        }else if(TextUtils.isEmpty(entryCompanyTimeStr)){
            showToast("请选择入职时间");
            return;
        }else if(TextUtils.isEmpty(turnOverCompanyTimeStr)){
            showToast("请选择离职时间");
            return;
        }else{
            ResumeWorkExperienceDto bean = new ResumeWorkExperienceDto();
            bean.setCompanyName(workExperienceCompanyNameStr);
            bean.setPosition(workExperiencePositionStr);
            // Each date string is turned into a timestamp by TimeUtils.dateStr2Timestamp only
            // here, as the entry is built.
            bean.setWorkStart(TimeUtils.dateStr2Timestamp(entryCompanyTimeStr));
            bean.setWorkStop(TimeUtils.dateStr2Timestamp(turnOverCompanyTimeStr));
            bean.setWorkDesc(workContentStr);
            Intent intent = new Intent();
            // The receiving screen must read the entry back under the same "workExperience" key.
            intent.putExtra("workExperience",bean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}

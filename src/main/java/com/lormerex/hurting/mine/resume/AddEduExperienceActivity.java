/*
 * Collects one education entry for a resume and returns it to the calling screen as an activity
 * result. School and major come from text fields, while an options picker and two year-month time
 * pickers write the degree, start date and end date into string fields as the user chooses them.
 * The top bar's right button runs saveEduInfo, which checks the fields in turn, builds a
 * ResumeEduExperienceDto, sets RESULT_OK with it under "eduExperience" and closes. The left button
 * closes without setting a result.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.enums.EduEnum;
import com.lormerex.hurting.mine.resume.bean.ResumeEduExperienceDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 备注：添加教育经历页面
 */
public class AddEduExperienceActivity extends HurtBaseActivity implements View.OnClickListener,TopBarClickListener{

    private TopBar addEduExperienceTopbar;
    private EditText eduExperienceSchooleEdit;
    private EditText eduExperienceSpecialEdit;
    private TextView addEduExperienceEducationalTxt;
    private TextView entrySchoolTxt;
    private TextView graduationTxt;
    /**
     * The picker-backed strings start empty so that saveEduInfo can use TextUtils.isEmpty to tell
     * whether a choice was ever made. Only the picker listeners write the last three.
     */
    private String schollNameStr = "";
    private String specialNameStr = "";
    private String educationalStr = "";
    private String entrySchoolDate = "";
    private String graduationSchoolDate = "";

    private OptionsPickerView educationalPicker;
    /**
     * Holds the degree labels in picker order, so the index the picker reports maps straight back
     * to a label. It is filled once, from initPickerView.
     */
    private ArrayList<String> educationalLists = new ArrayList<String>();
    private TimePickerView entrySchoolTime;
    private TimePickerView graduationTime;
    public static int EDUEXPERIENCE_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edu_experience);
        initView();
    }

    private void initView(){
        addEduExperienceTopbar = (TopBar) findViewById(R.id.addEduExperienceTopbar);
        eduExperienceSchooleEdit = (EditText) findViewById(R.id.eduExperienceSchooleEdit);
        eduExperienceSpecialEdit = (EditText) findViewById(R.id.eduExperienceSpecialEdit);
        addEduExperienceEducationalTxt = (TextView) findViewById(R.id.addEduExperienceEducationalTxt);
        entrySchoolTxt = (TextView) findViewById(R.id.entrySchoolTxt);
        graduationTxt = (TextView) findViewById(R.id.graduationTxt);
        graduationTxt.setOnClickListener(this);
        entrySchoolTxt.setOnClickListener(this);
        addEduExperienceEducationalTxt.setOnClickListener(this);
        addEduExperienceTopbar.setTopBarClickListener(this);
        initPickerView();
    }

    private void initPickerView(){
        educationalPicker = new OptionsPickerView(this);
        educationalLists.add("初中");
        educationalLists.add("高中");
        educationalLists.add("中专及技校");
        educationalLists.add("大专");
        educationalLists.add("本科");
        educationalLists.add("硕士及以上");
        // The six labels are passed as a single column. For example, choosing "本科" makes the
        // listener receive options1 = 4.
        educationalPicker.setPicker(educationalLists);
        educationalPicker.setTitle("请选择学历");
        educationalPicker.setCyclic(false);

        entrySchoolTime = new TimePickerView(this,TimePickerView.Type.YEAR_MONTH);
        entrySchoolTime.setTitle("请选择入学时间");
        entrySchoolTime.setCyclic(false);

        graduationTime = new TimePickerView(this,TimePickerView.Type.YEAR_MONTH);
        graduationTime.setTitle("请选择毕业时间");
        graduationTime.setCyclic(false);

        educationalPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first index matters because the picker has one column, and options1
                // indexes educationalLists directly.
                educationalStr = educationalLists.get(options1);
                addEduExperienceEducationalTxt.setText(educationalStr);
                addEduExperienceEducationalTxt.setTextColor(getResources().getColor(R.color.text_333333));

            }
        });

        entrySchoolTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
               // The stored string and the shown text come from the same formatting, so the date
               // on screen matches the one later turned into a timestamp.
               entrySchoolDate = formatDate(date);
                entrySchoolTxt.setText(formatDate(date));
                entrySchoolTxt.setTextColor(getResources().getColor(R.color.text_333333));
            }
        });

        graduationTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                graduationSchoolDate = formatDate(date);
                graduationTxt.setText(formatDate(date));
                graduationTxt.setTextColor(getResources().getColor(R.color.text_333333));
            }
        });
    }

    /*将Date类型转换为字符创类型*/
    private String formatDate(Date date) {
        // A new formatter is made on each call, and a Date for 5 March 2015 becomes "2015-03-05".
        // The day part is written even though the pickers select only a year and month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Views are matched by identity against the fields found in initView. Any other view gets
        // nothing beyond the analytics call above.
        if(v == addEduExperienceEducationalTxt){
            educationalPicker.show();
        }else if(v == entrySchoolTxt){
            entrySchoolTime.show();
        }else if(v == graduationTxt){
            graduationTime.show();
        }
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        saveEduInfo();
    }

    /**
     * Checks school, major, degree, start date and end date in that order. Only the first missing
     * one gets a toast, and then the method returns.
     */
    private void saveEduInfo(){
        // The two text fields are read and trimmed only at save time, so a name made only of
        // spaces counts as empty.
        schollNameStr = eduExperienceSchooleEdit.getText().toString().trim();
        specialNameStr = eduExperienceSpecialEdit.getText().toString().trim();
        if(TextUtils.isEmpty(schollNameStr)){
            showToast("请填写学校名称!");
            return;
        }else if(TextUtils.isEmpty(specialNameStr)){
            showToast("请填写专业名称!");
            return;
        }else if(TextUtils.isEmpty(educationalStr)){
            showToast("请选择学历!");
            return;
        }else if(TextUtils.isEmpty(entrySchoolDate)){
            showToast("请选择入学时间");
            return;
        }else if(TextUtils.isEmpty(graduationSchoolDate)){
            showToast("请选择毕业时间");
            return;
        }else{
            ResumeEduExperienceDto bean = new ResumeEduExperienceDto();
            // The degree is stored as whatever EduEnum.getKeys returns for the selected label, not
            // as the label itself.
            bean.setEduBackground(EduEnum.getKeys(educationalStr));
            bean.setSpeciality(specialNameStr);
            bean.setEduStart(TimeUtils.dateStr2Timestamp(entrySchoolDate));
            bean.setEduStop(TimeUtils.dateStr2Timestamp(graduationSchoolDate));
            bean.setSchoolName(schollNameStr);
            Intent intent = new Intent();
            // The entry travels under the "eduExperience" key, so the receiving screen must read
            // it with the same key.
            intent.putExtra("eduExperience",bean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}

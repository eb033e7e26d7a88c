/*
 * Lets the user write a titled free-text section for a resume and returns it as a
 * ResumeContentDto. The right top-bar button validates the trimmed title and content. When both
 * pass, it sets RESULT_OK with the entry under "resumeContent" and closes. The left button just
 * closes.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.mine.resume.bean.ResumeContentDto;

/**
 * 类描述：添加简历中其他信息页面
 */
public class AddOtherInfoActivity extends HurtBaseActivity implements TopBarClickListener {

    private TopBar addOtherInfoTopbar;
    private EditText addOtherInfoTitleEdt;
    private EditText addOtherInfoContentEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_add_other);
        initView();
    }

    private void initView(){
        addOtherInfoTopbar = (TopBar) findViewById(R.id.addOtherInfoTopbar);
        addOtherInfoTitleEdt = (EditText) findViewById(R.id.addOtherInfoTitleEdt);
        addOtherInfoContentEdt = (EditText) findViewById(R.id.addOtherInfoContentEdt);
        addOtherInfoTopbar.setTopBarClickListener(this);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        // Both values are trimmed before any check, so leading and trailing spaces neither make a
        // field non-empty nor count toward its length limit.
        String title = addOtherInfoTitleEdt.getText().toString().trim();
        String content = addOtherInfoContentEdt.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            showToast("请填写标题");
            return;
        }
        if(TextUtils.isEmpty(content)){
            showToast("请填写内容");
            return;
        }
        // Emptiness is checked before length, and each tap reports only one problem. For example,
        // a 21-character title passes the earlier checks and is rejected here, while exactly 20
        // characters is allowed.
        if(title.length() > 20){
            showToast("标题20字以内");
            return;
        }
        if(content.length() > 200){
            showToast("内容200字以内");
            return;
        }
        ResumeContentDto resumeContent = new ResumeContentDto(title,content);
        Intent intent = new Intent();
        intent.putExtra("resumeContent",resumeContent);
        setResult(RESULT_OK, intent);
        finish();
    }
}

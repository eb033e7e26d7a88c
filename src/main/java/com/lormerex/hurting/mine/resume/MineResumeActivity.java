/*
 * Edits one resume. onCreate takes a ResumeDto from the intent or starts a blank one, and initView
 * copies its lists into the activity's own lists and fills the fields. Each section opens a form
 * or picker with startActivityForResult; onActivityResult appends to or replaces those lists by
 * request code, and showSections redraws every section from them. Work, education and other-info
 * lists are handed to resumeDto, while intents and places stay in separate lists that saveResume
 * sends as their own parameters. Saving posts the resume as JSON through CommonTask and closes the
 * screen only on a "successful" status.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.api.RequestType;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.controller.CommonTask;
import com.lormerex.hurting.mine.adapter.AddExperienceAdapter;
import com.lormerex.hurting.mine.adapter.AddOtherInfoAdapter;
import com.lormerex.hurting.mine.adapter.EducationExperienceAdapter;
import com.lormerex.hurting.mine.resume.bean.ResumeContentDto;
import com.lormerex.hurting.mine.resume.bean.ResumeDto;
import com.lormerex.hurting.mine.resume.bean.ResumeEduExperienceDto;
import com.lormerex.hurting.mine.resume.bean.ResumeFullWorkInfoDto;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;
import com.lormerex.hurting.mine.resume.bean.ResumeWorkExperienceDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editor hub of one resume: shows its sections and opens the screen of each one, whose result is
 * kept in the resume held here; the top bar's button stores the resume on the server.
 */
public class MineResumeActivity extends HurtBaseActivity implements View.OnClickListener, TopBarClickListener {

    /**
     * Request codes by which onActivityResult tells results apart; they must differ from each
     * other and from AddEduExperienceActivity.EDUEXPERIENCE_CODE, which the education form is
     * started with instead of a code declared here.
     */
    private static final int WORK_EXPERIENCE_CODE = 1002;
    private static final int JOB_INTENT_CODE = 1003;
    private static final int WORK_SITE_CODE = 1004;
    private static final int SKILL_CODE = 1005;
    private static final int OTHER_INFO_CODE = 1006;
    /** Most tags the intent and place pickers let the user choose. */
    private static final int MAX_TAGS = 3;

    private TopBar resumeTopbar;
    private EditText resumeNameEdit, workDurationEdit, salaryEdit;
    private TextView jobIntentTxt, workSiteTxt, skillTxt;
    private LinearLayout workExperienceLayout, eduExperienceLayout, otherInfoLayout;
    private AddExperienceAdapter workExperienceAdapter;
    private EducationExperienceAdapter eduExperienceAdapter;
    private AddOtherInfoAdapter otherInfoAdapter;

    /**
     * Never null after onCreate. Only the skill lists and, for full-time resumes, the full-work
     * info are written into it after initView; name, intents and places go to the server beside
     * it.
     */
    private ResumeDto resumeDto;
    /**
     * Passed through unchanged as the save request's category; null when the starter supplied
     * none.
     */
    private String category;
    /**
     * "WORK" makes it true, "PLURALISM" or null false; it shows the duration and salary block,
     * picks the intent picker's tree and makes saveResume build full-work info.
     */
    private boolean fullTime;
    /**
     * initView passes these three lists to resumeDto's setters once; after that the delete
     * callbacks and onActivityResult change only these lists, and saveResume does not pass them
     * again.
     */
    private ArrayList<ResumeWorkExperienceDto> workExperiences = new ArrayList<ResumeWorkExperienceDto>();
    private ArrayList<ResumeEduExperienceDto> eduExperiences = new ArrayList<ResumeEduExperienceDto>();
    private ArrayList<ResumeContentDto> contents = new ArrayList<ResumeContentDto>();
    /** Start as the resume's intention and city lists; a picker's tags replace them. */
    private ArrayList<ResumeSkillConfigDto> jobIntents = new ArrayList<ResumeSkillConfigDto>();
    private ArrayList<ResumeSkillConfigDto> workSites = new ArrayList<ResumeSkillConfigDto>();

    /**
     * @param resume   the resume to edit, or null for a new one
     * @param category "PLURALISM" (part-time) or "WORK" (full-time)
     */
    public static void showActivity(Context ctx, ResumeDto resume, String category, boolean isEdit) {
        // The resume is read back with getSerializableExtra, so it goes in as a Serializable;
        // isEdit only picks the top bar title.
        Intent intent = new Intent(ctx, MineResumeActivity.class);
        intent.putExtra("resume", resume);
        intent.putExtra("category", category);
        intent.putExtra("isEdit", isEdit);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume);
        resumeDto = (ResumeDto) getIntent().getSerializableExtra("resume");
        if (resumeDto == null) {
            resumeDto = new ResumeDto();
        }
        category = getIntent().getStringExtra("category");
        // Matched as the list matches it: part-time is tested first.
        fullTime = category != null && !category.contains("PLURALISM") && category.contains("WORK");
        // initView runs last because it reads resumeDto and fullTime to prefill fields and to show
        // the full-time block.
        initView();
    }

    private void initView() {
        resumeTopbar = (TopBar) findViewById(R.id.resumeTopbar);
        resumeNameEdit = (EditText) findViewById(R.id.resumeNameEdit);
        workDurationEdit = (EditText) findViewById(R.id.workDurationEdit);
        salaryEdit = (EditText) findViewById(R.id.salaryEdit);
        jobIntentTxt = (TextView) findViewById(R.id.jobIntentTxt);
        workSiteTxt = (TextView) findViewById(R.id.workSiteTxt);
        skillTxt = (TextView) findViewById(R.id.skillTxt);
        workExperienceLayout = (LinearLayout) findViewById(R.id.workExperienceLayout);
        eduExperienceLayout = (LinearLayout) findViewById(R.id.eduExperienceLayout);
        otherInfoLayout = (LinearLayout) findViewById(R.id.otherInfoLayout);
        resumeTopbar.setTopBarClickListener(this);
        resumeTopbar.setTitle(getIntent().getBooleanExtra("isEdit", false) ? "编辑简历" : "创建简历");
        jobIntentTxt.setOnClickListener(this);
        workSiteTxt.setOnClickListener(this);
        skillTxt.setOnClickListener(this);
        findViewById(R.id.addWorkExperienceTxt).setOnClickListener(this);
        findViewById(R.id.addEduExperienceTxt).setOnClickListener(this);
        findViewById(R.id.addOtherInfoTxt).setOnClickListener(this);

        if (resumeDto.getInfo() != null) {
            resumeNameEdit.setText(resumeDto.getInfo().getName());
        }
        // The full-time block is shown and prefilled only when fullTime; otherwise it stays as the
        // layout declares it.
        if (fullTime) {
            findViewById(R.id.fullWorkInfoLayout).setVisibility(View.VISIBLE);
            if (resumeDto.getFullWorkInfo() != null) {
                workDurationEdit.setText(resumeDto.getFullWorkInfo().getWorkDuration());
                salaryEdit.setText(resumeDto.getFullWorkInfo().getSalary());
            }
        }
        // Copying into the activity's lists turns an absent stored list into an empty one that
        // later adds and deletes can work on.
        if (resumeDto.getWorkExperienceList() != null) {
            workExperiences.addAll(resumeDto.getWorkExperienceList());
        }
        if (resumeDto.getEduExperienceList() != null) {
            eduExperiences.addAll(resumeDto.getEduExperienceList());
        }
        if (resumeDto.getContentList() != null) {
            contents.addAll(resumeDto.getContentList());
        }
        if (resumeDto.getIntentionList() != null) {
            jobIntents.addAll(resumeDto.getIntentionList());
        }
        if (resumeDto.getCityList() != null) {
            workSites.addAll(resumeDto.getCityList());
        }
        resumeDto.setWorkExperienceList(workExperiences);
        resumeDto.setEduExperienceList(eduExperiences);
        resumeDto.setContentList(contents);

        workExperienceAdapter = new AddExperienceAdapter(this);
        // The reported position is taken as the list index, as fillLayout builds rows in list
        // order from 0; every section is then redrawn.
        workExperienceAdapter.setDeleteClickListenner(new AddExperienceAdapter.Delete() {
            @Override
            public void deleteExperience(int postition) {
                workExperiences.remove(postition);
                showSections();
            }
        });
        eduExperienceAdapter = new EducationExperienceAdapter(this);
        eduExperienceAdapter.setDeleteEduExperienceListenner(new EducationExperienceAdapter.DeleteEduExperience() {
            @Override
            public void deleteEduExperience(int postition) {
                eduExperiences.remove(postition);
                showSections();
            }
        });
        otherInfoAdapter = new AddOtherInfoAdapter(this);
        // Must follow the creation of all three adapters, as showSections refreshes each one.
        showSections();
    }

    /**
     * Rebuilds all six sections from current state; needed after each change because the rows are
     * plain child views, not a live list. Skill tags come from resumeDto itself, intents and
     * places from the activity's lists.
     */
    private void showSections() {
        workExperienceAdapter.refersh(workExperiences);
        eduExperienceAdapter.refersh(eduExperiences);
        otherInfoAdapter.refersh(contents);
        fillLayout(workExperienceLayout, workExperienceAdapter);
        fillLayout(eduExperienceLayout, eduExperienceAdapter);
        fillLayout(otherInfoLayout, otherInfoAdapter);
        // Tags named A and B show as the label, two spaces, then "A、B"; an empty or null list
        // leaves just the label and the spaces.
        jobIntentTxt.setText("求职意向  " + tagNames(jobIntents));
        workSiteTxt.setText("期望工作地点  " + tagNames(workSites));
        skillTxt.setText("技能认证  " + tagNames(resumeDto.getSkillConfigList()));
    }

    /** Rows are added one by one, as a list view inside the scroll view would show one row only. */
    private void fillLayout(LinearLayout layout, BaseAdapter adapter) {
        // Old rows must go first or each redraw would add a second copy of every row; a null
        // convertView makes the adapter build each row fresh.
        layout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    private String tagNames(List<ResumeSkillConfigDto> tags) {
        StringBuilder builder = new StringBuilder();
        if (tags != null) {
            for (ResumeSkillConfigDto tag : tags) {
                // The separator is added only once the builder holds text: for ["x", "y"] the
                // first pass gives "x" and the second "x、y".
                builder.append(builder.length() > 0 ? "、" : "").append(tag.getName());
            }
        }
        return builder.toString();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Views kept in fields are matched by reference, the rest by id; each click starts a
        // screen whose result comes back to onActivityResult.
        if (v.getId() == R.id.addWorkExperienceTxt) {
            startActivityForResult(new Intent(this, AddWorkExperienceActivity.class), WORK_EXPERIENCE_CODE);
        } else if (v.getId() == R.id.addEduExperienceTxt) {
            startActivityForResult(new Intent(this, AddEduExperienceActivity.class), AddEduExperienceActivity.EDUEXPERIENCE_CODE);
        } else if (v == jobIntentTxt) {
            Intent intent = new Intent(this, JobIntentActivity.class);
            intent.putExtra("count", MAX_TAGS);
            // 1 is the part-time category tree and 117 the full-time one.
            intent.putExtra("parentCateGory", fullTime ? 117 : 1);
            startActivityForResult(intent, JOB_INTENT_CODE);
        } else if (v == workSiteTxt) {
            // Without parentCityId the picker lists the open cities.
            startActivityForResult(new Intent(this, ExceptWorkSiteActivity.class).putExtra("count", MAX_TAGS), WORK_SITE_CODE);
        } else if (v == skillTxt) {
            // The skill screen gets the whole current resume; only its three skill lists are taken
            // back from the result.
            startActivityForResult(new Intent(this, SkillCertificationActivity.class).putExtra("resume", resumeDto), SKILL_CODE);
        } else if (v.getId() == R.id.addOtherInfoTxt) {
            startActivityForResult(new Intent(this, AddOtherInfoActivity.class), OTHER_INFO_CODE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing and skips the redraw.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == WORK_EXPERIENCE_CODE) {
            // Form results are appended, one row per return, with no check for duplicates.
            workExperiences.add((ResumeWorkExperienceDto) data.getSerializableExtra("workExperience"));
        } else if (requestCode == AddEduExperienceActivity.EDUEXPERIENCE_CODE) {
            eduExperiences.add((ResumeEduExperienceDto) data.getSerializableExtra("eduExperience"));
        } else if (requestCode == JOB_INTENT_CODE) {
            // Picker results replace the whole list; the picker is given no current selection, so
            // each pick starts from none.
            jobIntents = (ArrayList<ResumeSkillConfigDto>) data.getSerializableExtra("jobintent");
        } else if (requestCode == WORK_SITE_CODE) {
            workSites = (ArrayList<ResumeSkillConfigDto>) data.getSerializableExtra("workSite");
        } else if (requestCode == SKILL_CODE) {
            // Only the skill, skill-config and skill-photo lists are copied; everything else held
            // here is kept.
            ResumeDto skills = (ResumeDto) data.getSerializableExtra("resumeDto");
            resumeDto.setSkillConfigList(skills.getSkillConfigList());
            resumeDto.setSkillList(skills.getSkillList());
            resumeDto.setSkillPhotoConfigList(skills.getSkillPhotoConfigList());
        } else if (requestCode == OTHER_INFO_CODE) {
            contents.add((ResumeContentDto) data.getSerializableExtra("resumeContent"));
        }
        showSections();
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        saveResume();
    }

    /**
     * Checks run in a fixed order: name, job intent, expected place. The first missing one shows a
     * toast and stops the save. An edited resume keeps the intents and places it already has.
     */
    private void saveResume() {
        String name = resumeNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写简历名称");
            return;
        } else if (jobIntents.isEmpty() && isEmpty(resumeDto.getIntentionList())) {
            showToast("请选择求职意向");
            return;
        } else if (workSites.isEmpty() && isEmpty(resumeDto.getCityList())) {
            showToast("请选择期望工作地点");
            return;
        }
        if (fullTime) {
            // Built anew from the two fields on every full-time save, replacing whatever full-work
            // info the resume carried; part-time saves leave it as loaded.
            ResumeFullWorkInfoDto fullWorkInfo = new ResumeFullWorkInfoDto();
            fullWorkInfo.setResumeNo(resumeDto.getResumeNo());
            fullWorkInfo.setWorkDuration(workDurationEdit.getText().toString().trim());
            fullWorkInfo.setSalary(salaryEdit.getText().toString().trim());
            resumeDto.setFullWorkInfo(fullWorkInfo);
        }
        // The picked intents and places go as their own lists; absent ones are left as stored.
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The trimmed name is sent only as its own parameter; it is never written into resumeDto's
        // info block.
        params.put("resume", gson.toJson(resumeDto));
        params.put("name", name);
        params.put("category", category);
        params.put("intentionList", jobIntents.isEmpty() ? null : gson.toJson(jobIntents));
        params.put("cityList", workSites.isEmpty() ? null : gson.toJson(workSites));
        // The request type goes by its enum name, "POST". On failure or any status other than
        // "successful" the screen stays open with its edits, so the user can save again; a message
        // is shown either way.
        new CommonTask(this, RequestType.POST.name(), params, Interface.SAVE_RESUME).request(ApiResponse.class, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                showToast(data.getMessage());
                if ("successful".equals(data.getStatus())) {
                    finish();
                }
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }

    private boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

/*
 * Lists the user's resumes in two sections, part-time and full-time, fetched from the server every
 * time the screen resumes. onCreate binds the views and buttons once, and onResume empties both
 * sections and then calls initData. initData adds one row per resume to the section that matches
 * its category string. Tapping a row opens MineResumeActivity with that resume. Long-pressing a
 * row asks for confirmation and then calls deleteResume, which replaces this screen with a new
 * instance when the delete succeeds. The resumeDtos field is shared by the load callback and the
 * row listeners, which read it by index.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.mine.EditPersonInfoActivity;
import com.lormerex.hurting.mine.resume.bean.ResumeDto;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MineResumeListActivity extends HurtBaseActivity implements TopBarClickListener {

    private TopBar mineResumeTopbar;
    private LinearLayout partTimejobResumeLayout;
    private LinearLayout fullTimejobResumeLayout;

    private Button addResumeBtn;
    private Button addFullResumeBtn;

    /**
     * Replaced as a whole by each successful load. Row listeners look up their resume by index in
     * whatever list this field holds when they fire.
     */
    private ArrayList<ResumeDto> resumeDtos = new ArrayList<ResumeDto>();

    /**
     * Makes the redirect to the personal info editor happen at most once per instance. Because
     * onResume reloads after the user returns from that editor, an empty list would otherwise
     * reopen it on every return.
     */
    private boolean personInfoShown = false;

    /**
     * Starts a new instance of this screen with no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, MineResumeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each load only appends rows, so both sections are cleared first to stop rows doubling.
        // This also runs on first display, right after onCreate.
        partTimejobResumeLayout.removeAllViews();
        fullTimejobResumeLayout.removeAllViews();
        initData();
    }

    /**
     * Uses findViewById on the content view, so it must run after setContentView. The top bar's
     * button callbacks go to leftBtnClick and rightBtnClick below.
     */
    private void initView() {
        mineResumeTopbar = (TopBar) findViewById(R.id.mineResumeTopbar);
        partTimejobResumeLayout = (LinearLayout) findViewById(R.id.partTimejobResumeLayout);
        fullTimejobResumeLayout = (LinearLayout) findViewById(R.id.fullTimejobResumeLayout);

        addResumeBtn = (Button) findViewById(R.id.addResumeBtn);
        addFullResumeBtn = (Button) findViewById(R.id.addFullResumeBtn);

        mineResumeTopbar.setTopBarClickListener(this);

        // Both add buttons log the same analytics event and open MineResumeActivity with no resume
        // and a last argument of false. They differ only in the category they pass: "PLURALISM"
        // for part-time and "WORK" for full-time.
        addResumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MobclickAgent.onEvent(MineResumeListActivity.this, UmenCustomEvent.chuangjianjianli);
                MineResumeActivity.showActivity(MineResumeListActivity.this, null, "PLURALISM", false);
            }
        });

        addFullResumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MobclickAgent.onEvent(MineResumeListActivity.this, UmenCustomEvent.chuangjianjianli);
                MineResumeActivity.showActivity(MineResumeListActivity.this, null, "WORK", false);
            }
        });
    }

    /**
     * Each row is built from a shared item layout: an icon for the section, the resume name, and a
     * label showing whether the resume is open to everyone.
     */
    private void initData() {
        api.queryResumeList(this, new ActionCallback<ApiResponse<ArrayList<ResumeDto>>>() {
            @Override
            public void success(ApiResponse<ArrayList<ResumeDto>> data) {
                resumeDtos = data.getDatas();
                // A null or empty list opens the personal info editor once instead of showing rows.
                if (data.getDatas() != null && data.getDatas().size() > 0) {
                    for (int i = 0; i < resumeDtos.size(); i++) {
                        // The match uses contains, and PLURALISM is tested first. A category
                        // holding both strings lands in the part-time section, and one holding
                        // neither gets no row. For example, "WORK" goes to the full-time section
                        // and "PLURALISM" to the part-time one.
                        if (resumeDtos.get(i).getInfo().getCategory().contains("PLURALISM")) {
                            View view = LayoutInflater.from(MineResumeListActivity.this).inflate(R.layout.view_resume_list_item, null);
                            ImageView resumeTypeImg = (ImageView) view.findViewById(R.id.resumeTypeImg);
                            TextView resumeListNameTxt = (TextView) view.findViewById(R.id.resumeListNameTxt);
                            TextView isOpenResumeTxt = (TextView) view.findViewById(R.id.isOpenResumeTxt);
                            resumeTypeImg.setImageResource(R.drawable.img_parttime_resume);
                            // Only the exact value "N" shows the not-open label. Any other value,
                            // including null, shows the open label, because calling equals on the
                            // literal cannot throw on null.
                            isOpenResumeTxt.setText("N".equals(resumeDtos.get(i).getInfo().getIsOpenForAll()) ? "不开放" : "开放");
                            resumeListNameTxt.setText(resumeDtos.get(i).getInfo().getName());
                            partTimejobResumeLayout.addView(view);
                            // The anonymous listeners need an effectively final copy of the loop
                            // index. It is resolved against resumeDtos when the click happens, not
                            // when the row is built.
                            final int finalI = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    // Passes the resume's own category so the editor opens for the
                                    // right job type, with true marking an existing resume, in
                                    // contrast to the add buttons.
                                    MineResumeActivity.showActivity(MineResumeListActivity.this, resumeDtos.get(finalI), resumeDtos.get(finalI).getInfo().getCategory(), true);
                                }
                            });
                            view.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // The left button does nothing beyond whatever HuntingDialog
                                    // does on its own. Only the right button starts the delete.
                                    HuntingDialog huntingDialog = new HuntingDialog(MineResumeListActivity.this, "删除简历", "您确定删除该简历吗", "取消", "删除");
                                    huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                                        @Override
                                        public void leftBtnClick() {

                                        }

                                        @Override
                                        public void rightBtnClick() {
                                            // Concatenating with an empty string turns the resume
                                            // number into the String that deleteResume expects.
                                            deleteResume("" + resumeDtos.get(finalI).getResumeNo());
                                        }
                                    });
                                    huntingDialog.showDialog();

                                    // Returning true consumes the long press, so releasing the
                                    // finger does not also fire the row's click listener.
                                    return true;
                                }
                            });
                        } else if (resumeDtos.get(i).getInfo().getCategory().contains("WORK")) {
                            View view = LayoutInflater.from(MineResumeListActivity.this).inflate(R.layout.view_resume_list_item, null);
                            ImageView resumeTypeImg = (ImageView) view.findViewById(R.id.resumeTypeImg);
                            TextView resumeListNameTxt = (TextView) view.findViewById(R.id.resumeListNameTxt);
                            TextView isOpenResumeTxt = (TextView) view.findViewById(R.id.isOpenResumeTxt);
                            resumeTypeImg.setImageResource(R.drawable.img_fulltime_resume);
                            isOpenResumeTxt.setText("N".equals(resumeDtos.get(i).getInfo().getIsOpenForAll()) ? "不开放" : "开放");
                            resumeListNameTxt.setText(resumeDtos.get(i).getInfo().getName());
                            fullTimejobResumeLayout.addView(view);
                            final int finalI = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    MineResumeActivity.showActivity(MineResumeListActivity.this, resumeDtos.get(finalI), resumeDtos.get(finalI).getInfo().getCategory(), true);
                                }
                            });
                            view.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    HuntingDialog huntingDialog = new HuntingDialog(MineResumeListActivity.this, "删除简历", "您确定删除该简历吗", "取消", "删除");
                                    huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                                        @Override
                                        public void leftBtnClick() {

                                        }

                                        @Override
                                        public void rightBtnClick() {
                                            deleteResume("" + resumeDtos.get(finalI).getResumeNo());
                                        }
                                    });
                                    huntingDialog.showDialog();

                                    return true;
                                }
                            });
                        }
                    }
                } else if (!personInfoShown) {
                    // Reached when the list is null or empty. The flag is set before starting the
                    // editor, so the next onResume skips this branch.
                    personInfoShown = true;
                    Intent intent = new Intent(MineResumeListActivity.this, EditPersonInfoActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void faile(String reason) {
                // The server's reason is shown. Both sections were already cleared in onResume, so
                // after a failed load they stay empty.
                showToast(reason);
            }
        });
    }

    @Override
    public void leftBtnClick() {
        // The top bar's left button closes the screen. The right button has no action.
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    /**
     * Sends the delete request for one resume number. On success it refreshes by recreating this
     * screen instead of rebuilding the rows in place.
     */
    private void deleteResume(String resumeNo) {
        api.deleteResume(this, resumeNo, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                // The new instance starts with personInfoShown false again, so an empty list after
                // the last delete opens the personal info editor. The toast then shows the
                // server's message.
                finish();
                startActivity(new Intent(MineResumeListActivity.this, MineResumeListActivity.class));
                showToast(data.getMessage());
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }
}

/*
 * Shows a row of job-status tiles with counts for one work type, and opens the matching job list
 * when a tile is tapped. The int given to getInstance travels through the fragment arguments.
 * onViewAfterCreated reads it, maps it to a type string, sets up the tiles, then requests counts.
 * initView's labels, getData's badges and onClick's targets all branch on the same test (workTypes
 * 1 or 2 versus anything else), so each tile means a different status in each mode. Both type
 * fields are shared by these steps and must be set before initView and getData run.
 */
package com.lormerex.hurting.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.enums.MineJobTypeEnum;
import com.lormerex.hurting.mine.job.MineJobActivity;

public class MineJobStatusFragment extends HuntLazyLoadFragment implements View.OnClickListener {

    /**
     * Count badges filled by getData. Each badge is made visible only when its count is above
     * zero.
     */
    private TextView allCountTxt, noconfirmCountTxt, startIngCountTxt, askWageCountTxt, noApprisalTxt;
    private LinearLayout allLayout, noConfirmLayout, startInLayout, askWageLayout, apprisalLayout;
    private TextView allTxt, noConfirmTxt, hasConfirmTxt, noGiveWageTxt, notApprisalTxt;
    private ImageView allImg, noConfirmImg, startInImg, askWageImg, apprisalImg;
    /**
     * Read from the fragment arguments with 0 as the default.
     */
    private int workTypes = 0;// 1=PRE_PAY，2=COMMON，3=WORK，其他按 PRE_PAY 处理
    /**
     * Type string derived from workTypes by getWorkType. It is sent with the count request and
     * passed on to MineJobActivity when a tile is tapped.
     */
    private String workType = "";

    /**
     * Stores the raw int under the "workType" argument key, which is the same key
     * onViewAfterCreated reads. Arguments are restored when Android re-creates the fragment.
     */
    public static MineJobStatusFragment getInstance(int workType) {
        MineJobStatusFragment fragment = new MineJobStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("workType", workType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes the field rather than returning a value. For example, 3 gives "WORK" and 2 gives
     * "COMMON", while 1 and any other value give "PRE_PAY".
     */
    private void getWorkType(int workTypes) {
        switch (workTypes) {
            case 1:
                this.workType = "PRE_PAY";
                break;
            case 2:
                this.workType = "COMMON";
                break;
            case 3:
                this.workType = "WORK";
                break;
            default:
                this.workType = "PRE_PAY";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_job_status, null);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
        // Must run before initView and getData, because both read workTypes and workType.
        this.workTypes = getArguments().getInt("workType", 0);
        getWorkType(workTypes);
        initView(view);
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {

        allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
        noConfirmLayout = (LinearLayout) view.findViewById(R.id.noConfirmLayout);
        startInLayout = (LinearLayout) view.findViewById(R.id.startInLayout);
        askWageLayout = (LinearLayout) view.findViewById(R.id.askWageLayout);
        apprisalLayout = (LinearLayout) view.findViewById(R.id.apprisalLayout);

        allCountTxt = (TextView) view.findViewById(R.id.allCountTxt);
        noconfirmCountTxt = (TextView) view.findViewById(R.id.noconfirmCountTxt);
        startIngCountTxt = (TextView) view.findViewById(R.id.startIngCountTxt);
        askWageCountTxt = (TextView) view.findViewById(R.id.askWageCountTxt);
        noApprisalTxt = (TextView) view.findViewById(R.id.noApprisalTxt);

        allTxt = (TextView) view.findViewById(R.id.allTxt);
        noConfirmTxt = ((TextView) view.findViewById(R.id.noConfirmTxt));
        hasConfirmTxt = (TextView) view.findViewById(R.id.hasConfirmTxt);
        noGiveWageTxt = (TextView) view.findViewById(R.id.noGiveWageTxt);
        notApprisalTxt = (TextView) view.findViewById(R.id.notApprisalTxt);

        allImg = (ImageView) view.findViewById(R.id.allImg);
        noConfirmImg = (ImageView) view.findViewById(R.id.noConfirmImg);
        startInImg = (ImageView) view.findViewById(R.id.startInImg);
        askWageImg = (ImageView) view.findViewById(R.id.askWageImg);
        apprisalImg = (ImageView) view.findViewById(R.id.apprisalImg);

        // In wage modes (1 or 2) the All tile is shown and the tiles read all, pending admission,
        // admitted, wage unpaid and not reviewed. In other modes All is hidden, and the first
        // remaining tile becomes "all", followed by delivered, viewed and interview invitation.
        if (workTypes == 1 || workTypes == 2) {
            allLayout.setVisibility(View.VISIBLE);
            allTxt.setText("全部");
            noConfirmTxt.setText("待录取");
            hasConfirmTxt.setText("已录取");
            noGiveWageTxt.setText("未发工资");
            notApprisalTxt.setText("未评价");
            noConfirmImg.setImageResource(R.drawable.no_confirm);
            startInImg.setImageResource(R.drawable.start_ing);
            askWageImg.setImageResource(R.drawable.ask_wage_ing);
            apprisalImg.setImageResource(R.drawable.apprisal_ing);
        } else {
            allLayout.setVisibility(View.GONE);
            noConfirmTxt.setText("全部");
            hasConfirmTxt.setText("已投递");
            noGiveWageTxt.setText("被查看");
            notApprisalTxt.setText("面试邀约");
            noConfirmImg.setImageResource(R.drawable.img_full_all);
            startInImg.setImageResource(R.drawable.img_full_has_send);
            askWageImg.setImageResource(R.drawable.img_full_has_see);
            apprisalImg.setImageResource(R.drawable.img_full_mianshi);
        }
        // One listener serves all five tiles, and onClick tells them apart by view identity.
        noConfirmLayout.setOnClickListener(this);
        startInLayout.setOnClickListener(this);
        askWageLayout.setOnClickListener(this);
        apprisalLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);

    }

    private void getData() {
        // Requests the counts for the current workType. On success the callback updates the
        // badges; on failure they stay as laid out.
        indexApi.querySignUpPositionCount(getActivity(), workType, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                // The same four badges are reused in both modes. In wage modes they show
                // not-evaluated, processing, not-enrolled and unpaid-wage counts. Otherwise they
                // show invite, not-selected and selected counts.
                if (workTypes == 1 || workTypes == 2) {
                    // A count of 0 or less hides the badge, while for example 3 shows a visible
                    // "3". The empty-string prefix turns the int into text.
                    if (data.getNoEvaluationCount() > 0) {
                        noApprisalTxt.setVisibility(View.VISIBLE);
                        noApprisalTxt.setText("" + data.getNoEvaluationCount());
                    } else {
                        noApprisalTxt.setVisibility(View.GONE);
                    }
                    if (data.getProcessingCount() > 0) {
                        startIngCountTxt.setVisibility(View.VISIBLE);
                        startIngCountTxt.setText("" + data.getProcessingCount());
                    } else {
                        startIngCountTxt.setVisibility(View.GONE);
                    }
                    if (data.getNoEnrollCount() > 0) {
                        noconfirmCountTxt.setVisibility(View.VISIBLE);
                        noconfirmCountTxt.setText("" + data.getNoEnrollCount());
                    } else {
                        noconfirmCountTxt.setVisibility(View.GONE);
                    }
                    if (data.getNoGiveWageCount() > 0) {
                        askWageCountTxt.setVisibility(View.VISIBLE);
                        askWageCountTxt.setText("" + data.getNoGiveWageCount());
                    } else {
                        askWageCountTxt.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getInviteCount() > 0) {
                        noApprisalTxt.setVisibility(View.VISIBLE);
                        noApprisalTxt.setText("" + data.getInviteCount());
                    } else {
                        noApprisalTxt.setVisibility(View.GONE);
                    }
                    if (data.getNoSelectCount() > 0) {
                        startIngCountTxt.setVisibility(View.VISIBLE);
                        startIngCountTxt.setText("" + data.getNoSelectCount());
                    } else {
                        startIngCountTxt.setVisibility(View.GONE);
                    }
                    // In this mode the tile under this badge reads "all", so it carries no count.
                    noconfirmCountTxt.setVisibility(View.GONE);
                    if (data.getSelectCount() > 0) {
                        askWageCountTxt.setVisibility(View.VISIBLE);
                        askWageCountTxt.setText("" + data.getSelectCount());
                    } else {
                        askWageCountTxt.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void faile(String reason) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, v);
        // Each tile maps to a list status whose enum name is passed to MineJobActivity together
        // with workType. The mapping follows the labels set in initView: for example, the first
        // visible tile opens NO_ENROLL in wage modes but ALL otherwise.
        if (v == noConfirmLayout) {
            if (workTypes == 1 || workTypes == 2)
                MineJobActivity.show(getActivity(), MineJobTypeEnum.NO_ENROLL.name(), workType);
            else
                MineJobActivity.show(getActivity(), MineJobTypeEnum.ALL.name(), workType);
        } else if (v == startInLayout) {
            if (workTypes == 1 || workTypes == 2)
                MineJobActivity.show(getActivity(), MineJobTypeEnum.PROCESSING.name(), workType);
            else
                MineJobActivity.show(getActivity(), MineJobTypeEnum.NOT_SELECT.name(), workType);
        } else if (v == askWageLayout) {
            if (workTypes == 1 || workTypes == 2)
                MineJobActivity.show(getActivity(), MineJobTypeEnum.NO_GIVE_WAGE.name(), workType);
            else
                MineJobActivity.show(getActivity(), MineJobTypeEnum.SELECT.name(), workType);
        } else if (v == apprisalLayout) {
            if (workTypes == 1 || workTypes == 2)
                MineJobActivity.show(getActivity(), MineJobTypeEnum.NO_EVALUATION.name(), workType);
            else
                MineJobActivity.show(getActivity(), MineJobTypeEnum.INVITE.name(), workType);
        } else if (v == allLayout) {
            // The All tile is visible only in wage modes, so this branch is reached only there.
            MineJobActivity.show(getActivity(), MineJobTypeEnum.ALL.name(), workType);//全部
        }

    }
}

/*
 * Renders the user's full-time job applications, each row showing the job title, the employer's
 * logo loaded with Picasso, the submission date, the employer name and a status label. Tapping the
 * row opens the post's detail screen. Tapping the logo opens a full image view, but only when a
 * picture path exists. showButton hides every action button and then shows two of them only for
 * the INTERVIEW status. Those two open a contact dialog and a dialog holding the employer's reply.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.widget.HuntingJobDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.bean.post.MineFullJobBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.mine.ImageShowerActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 类描述：求职信息
 */
public class MineFullWorkAdapter extends HuntBaseViewHolderAdapter<MineFullJobBean> {

    /**
     * The constructor's context, used for inflation and for opening screens and dialogs from the
     * click handlers.
     */
    private Context ctx;
    private List<MySignUpPluralismPostInfoDto> mineJobBeans;

    public MineFullWorkAdapter(Context context) {
        super(context);
        this.ctx = context;
    }


    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return LayoutInflater.from(ctx).inflate(R.layout.layout_minejob_item, null);
    }

    @Override
    public Object buildHolder(View view, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.job_name);
        holder.time = (TextView) view.findViewById(R.id.job_time);
        holder.status = (TextView) view.findViewById(R.id.job_status);
        holder.mineJobItemLayout = (LinearLayout) view.findViewById(R.id.mineJobItemLayout);
        holder.mineJobDivider = (View) view.findViewById(R.id.mineJobDivider);
        holder.MineJobBusinessHeadImg = (ImageView) view.findViewById(R.id.MineJobBusinessHeadImg);
        holder.cancleAskBtn = (Button) view.findViewById(R.id.cancleAskBtn);
        holder.noPromiseBtn = (Button) view.findViewById(R.id.noPromiseBtn);
        holder.goReviewBtn = (Button) view.findViewById(R.id.goReviewBtn);
        holder.seeInsureBtn = (Button) view.findViewById(R.id.seeInsureBtn);
        holder.seeReasonBtn = (Button) view.findViewById(R.id.seeReasonBtn);
        holder.wageSalaryBtn = (Button) view.findViewById(R.id.wageSalaryBtn);
        holder.jobDescTxt = (TextView) view.findViewById(R.id.jobDescTxt);


        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holderobj, final MineFullJobBean job, final int position) {
        final ViewHolder holder = (ViewHolder) holderobj;

        holder.title.setText(job.getTitle());
        // The URL is Config.imageUri followed by the picture path. no_logo shows while loading and
        // again on failure, and the image passes through CircleTransform before reaching the view.
        Picasso.with(context).load(Config.imageUri + job.getHeadPicture()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo)
                .transform(new CircleTransform()).into(holder.MineJobBusinessHeadImg);
        // Click listeners are reattached on every bind so the job they capture matches the row now
        // shown in a recycled view.
        holder.mineJobItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PostDetailActivity.show(ctx, job.getPostionId());
            }
        });

        showButton(holder, job);


        // The sign time goes through Long.valueOf and is shown as yyyy-MM-dd after the 投递时间 label;
        // a non-numeric value makes this throw.
        holder.jobDescTxt.setText("投递时间:" + TimeUtils.getFormatTime(Long.valueOf(job.getSignTime()), "yyyy-MM-dd"));
        // Despite its name, the time view shows the employer name.
        holder.time.setText("发布商家:" + job.getName());
        // Only INIT, INTERVIEW and NOT_SUITABLE get a label; any other status clears the text so a
        // recycled row drops the old label.
        if ("INIT".equals(job.getStatus())) {
            holder.status.setText("简历投递成功");
        } else if ("INTERVIEW".equals(job.getStatus())) {
            holder.status.setText("已邀请面试");
        } else if ("NOT_SUITABLE".equals(job.getStatus())) {
            holder.status.setText("不合适");
        } else {
            holder.status.setText("");

        }
        holder.MineJobBusinessHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // TextUtils.isEmpty covers both null and empty paths, so a row with no picture
                // ignores the tap.
                if (!TextUtils.isEmpty(job.getHeadPicture())) {
                    ImageShowerActivity.showActivity(ctx, job.getHeadPicture());
                }
            }
        });
    }

    private void showButton(final ViewHolder holder, final MineFullJobBean job) {

        // All six buttons are reset first because a recycled row may still show buttons from an
        // earlier status.
        holder.cancleAskBtn.setVisibility(View.GONE);
        holder.noPromiseBtn.setVisibility(View.GONE);
        holder.goReviewBtn.setVisibility(View.GONE);
        holder.seeReasonBtn.setVisibility(View.GONE);
        holder.seeInsureBtn.setVisibility(View.GONE);
        holder.wageSalaryBtn.setVisibility(View.GONE);

        // For INTERVIEW, seeInsureBtn and wageSalaryBtn are reused with new labels, contact
        // employer and interview info, rather than their own.
        if ("INTERVIEW".equals(job.getStatus())) {
            holder.seeInsureBtn.setVisibility(View.VISIBLE);
            holder.wageSalaryBtn.setVisibility(View.VISIBLE);
            holder.seeInsureBtn.setText("联系商家");
            holder.wageSalaryBtn.setText("面试信息");
        }
        // Both listeners are set whatever the status, but a user can only reach them while the
        // buttons are visible.
        holder.seeInsureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog gets a title and the job's phone, QQ and WeChat contact values in
                // that order.
                HuntingJobDialog huntingJobDialog = new HuntingJobDialog(ctx, "联系方式", job.getPhone(), job.getLinkQQ(), job.getLinkWechat());
                huntingJobDialog.showDialog();

            }
        });
        holder.wageSalaryBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Shows the employer's reply content under an interview-info title, with close and
                // got-it button labels.
                HuntingDialog huntingDialog = new HuntingDialog(ctx, "面试信息", job.getReplyContent(), "关闭", "知道了");
                huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                    public void leftBtnClick() {

                    }

                    public void rightBtnClick() {

                    }
                });
                huntingDialog.showDialog();

            }
        });

    }

    private class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView status;
        private TextView jobDescTxt;
        private LinearLayout mineJobItemLayout;
        private View mineJobDivider;
        private ImageView MineJobBusinessHeadImg;

        private Button seeReasonBtn;
        private Button seeInsureBtn;
        private Button goReviewBtn;
        private Button noPromiseBtn;
        private Button cancleAskBtn;
        private Button wageSalaryBtn;
    }
}

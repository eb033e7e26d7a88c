/*
 * Binds PartTimePositionBean data into job-post list rows. buildConvertView inflates a row,
 * buildHolder caches its child views in a ViewHolder, and bindViewDatas fills those views for one
 * bean. Each bind sets the text or visibility of every view it controls, so a reused row carries
 * nothing over from an earlier bean. The work-time text differs for single-day and multi-day
 * posts; the multi-day form uses getFormatData and getDays, and a ParseException from getDays
 * escapes bindViewDatas. Tapping a row opens the post detail, and tapping the avatar opens the
 * full-size head picture.
 */
package com.lormerex.hurting.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.enums.UnitEnum;
import com.lormerex.hurting.mine.ImageShowerActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class PrepaidPostAdapter extends HuntBaseViewHolderAdapter<PartTimePositionBean> {


    public PrepaidPostAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, int postition) {
        // The row is inflated without a parent view, and the returned view is the one buildHolder
        // searches by id.
        return inflater.inflate(R.layout.view_prepaid_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        // bindViewDatas casts its obj argument back to this ViewHolder, so the type built here
        // must match the cast there.
        ViewHolder holder = new ViewHolder();
        holder.prepaidItemLayout = (LinearLayout) convertView.findViewById(R.id.prepaidItemLayout);
        holder.prepaidBusinessHeadImg = (ImageView) convertView.findViewById(R.id.prepaidBusinessHeadImg);
        holder.prepaidPostNameTxt = (TextView) convertView.findViewById(R.id.prepaidPostNameTxt);
        holder.prepaidPostPriceTxt = (TextView) convertView.findViewById(R.id.prepaidPostPriceTxt);
        holder.prepaidBusinessNameTxt = (TextView) convertView.findViewById(R.id.prepaidBusinessNameTxt);
        holder.prepaidWorkTimeTxt = (TextView) convertView.findViewById(R.id.prepaidWorkTimeTxt);
        // prepaidFlagImg is a TextView; bindViewDatas sets its text and background to show the
        // merchant tag.
        holder.prepaidFlagImg = (TextView) convertView.findViewById(R.id.prepaidFlagImg);
        holder.signFullImg = (ImageView) convertView.findViewById(R.id.signFullImg);
        holder.hasBaoxianTxt = (TextView) convertView.findViewById(R.id.hasBaoxianTxt);
        holder.hasTichengTxt = (TextView) convertView.findViewById(R.id.hasTichengTxt);
        holder.fuliLayout = (LinearLayout) convertView.findViewById(R.id.fuliLayout);
        holder.aboutPersonCountTxt = (TextView) convertView.findViewById(R.id.aboutPersonCountTxt);
        holder.isFamousBusinessImg = (ImageView) convertView.findViewById(R.id.isFamousBusinessImg);
        return holder;
    }

    @Override
    public void bindViewDatas(final Context context, Object obj, final PartTimePositionBean bean, int postion) throws ParseException {
        ViewHolder holder = (ViewHolder) obj;
        // Addresses longer than 16 characters are cut: a 20-character address shows its first 16
        // plus "...". An empty address clears the view's text.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.prepaidBusinessNameTxt.setText(bean.getAddress().length() > 16 ? bean.getAddress().substring(0, 16) + "..." : bean.getAddress());
        } else {
            holder.prepaidBusinessNameTxt.setText("");
        }
        // getFemousCompany returns a Boolean. The null check keeps a missing value from failing on
        // unboxing and treats it as false, which hides the badge.
        if (bean.getFemousCompany() != null && bean.getFemousCompany()) {
            holder.isFamousBusinessImg.setVisibility(View.VISIBLE);
        } else {
            holder.isFamousBusinessImg.setVisibility(View.GONE);
        }

        //标题
        holder.prepaidPostNameTxt.setText(bean.getTitle());
        //薪资
        holder.prepaidPostPriceTxt.setText(bean.getWage().intValue() + "元/" + UnitEnum.getValues(bean.getUnit()));
        //招几个人/已招几个人
        holder.aboutPersonCountTxt.setText("招聘" + bean.getRequireNumber() + "人/已报名" + bean.getSignNumber() + "人");
        // Any category containing SINGLE takes the one-day form: the date, then start and stop
        // clock times in parentheses. Both forms end with the reply text, which is the replyHour
        // count with an hours suffix when nonzero (2 gives "2小时回复") and a fixed sign-up text when
        // zero.
        if (bean.getCategory().contains("SINGLE")) {
            //一天兼职
            StringBuilder builder = new StringBuilder();
            builder.append(TimeUtils.getFormatTime(bean.getWorkStartTime(), "yyyy-MM-dd"));
            builder.append("(" + TimeUtils.getFormatTime(bean.getWorkStartTime(), "HH:mm"));
            builder.append("~" + TimeUtils.getFormatTime(bean.getWorkStopTime(), "HH:mm"));
            builder.append(")");
            String repley;
            if (bean.getReplyHour() != 0) {
                repley = bean.getReplyHour() + "小时回复";
                builder.append("  |  " + repley);
            } else {
                repley = "报名即录取";
                builder.append("  |  " + repley);
            }
            holder.prepaidWorkTimeTxt.setText(builder.toString());
        } else {
            //多天兼职
            String repley;
            if (bean.getReplyHour() != 0) {
                repley = bean.getReplyHour() + "小时回复";
            } else {
                repley = "报名即录取";
            }
            // The multi-day text is the start and stop dates as MM-dd joined by ~, then the day
            // count from getDays, then the reply text.
            holder.prepaidWorkTimeTxt.setText(getFormatData(bean.getWorkStartTime()) + "~" + getFormatData(bean.getWorkStopTime())
                    + getDays(bean.getWorkStartTime(), bean.getWorkStopTime()) + "  |  " + repley);
        }
        //商户标签
        holder.prepaidFlagImg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getMerchantCategory())) {
            if (bean.getMerchantCategory().equals("OPERATE")) {
                holder.prepaidFlagImg.setText("没事自营");
                holder.prepaidFlagImg.setBackgroundResource(R.drawable.shape_meishi_self_employed);
            } else if (bean.getMerchantCategory().equals("MERCHANT_PUBLISH")) {
                holder.prepaidFlagImg.setText("商家自发");
                holder.prepaidFlagImg.setBackgroundResource(R.drawable.lable_business_self_send);
            } else if (bean.getMerchantCategory().equals("GUARANTEE")) {
                holder.prepaidFlagImg.setText("没事担保");
                holder.prepaidFlagImg.setBackgroundResource(R.drawable.lable_hunting_guratee);
            } else {
                holder.prepaidFlagImg.setVisibility(View.GONE);
            }
        } else {
            holder.prepaidFlagImg.setVisibility(View.GONE);
        }

        // A null or empty label list hides the whole benefits row.
        if (bean.getLables() != null) {
            if (bean.getLables() != null && bean.getLables().size() > 0) {
                holder.fuliLayout.setVisibility(View.VISIBLE);
                // Both benefit tags are hidden before the loop, so only ids present in this bean's
                // labels show. For example, labels 3 and 7 show hasBaoxianTxt alone.
                holder.hasBaoxianTxt.setVisibility(View.GONE);
                holder.hasTichengTxt.setVisibility(View.GONE);
                for (long i : bean.getLables()) {
                    if (i == 3) {
                        holder.hasBaoxianTxt.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        holder.hasTichengTxt.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.fuliLayout.setVisibility(View.GONE);
            }
        } else {
            holder.fuliLayout.setVisibility(View.GONE);
        }
        // If the stop time has already passed, the expired image shows regardless of status.
        if (System.currentTimeMillis() > bean.getWorkStopTime()) {
            holder.signFullImg.setVisibility(View.VISIBLE);
            holder.signFullImg.setImageResource(R.drawable.exprid);
        } else {
            // Before the stop time, the image is hidden for PUBLISH_ING and HOUR_24, and for
            // WORK_ING with category exactly SINGLE or SEVERAL. Any other status shows the baoman
            // image, whether or not the signed count equals the required count.
            if (bean.getStatus().equals("PUBLISH_ING") || bean.getStatus().equals("HOUR_24")) {
                holder.signFullImg.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("WORK_ING") && bean.getCategory().equals("SINGLE")) {
                holder.signFullImg.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("WORK_ING") && bean.getCategory().equals("SEVERAL")) {
                holder.signFullImg.setVisibility(View.GONE);
            } else if (bean.getRequireNumber() == bean.getSignNumber()) {
                holder.signFullImg.setVisibility(View.VISIBLE);
                holder.signFullImg.setImageResource(R.drawable.baoman);
            } else {
                holder.signFullImg.setVisibility(View.VISIBLE);
                holder.signFullImg.setImageResource(R.drawable.baoman);
            }
        }
        // The head picture URL is Config.imageUri followed by the bean's path, cropped to a
        // circle, with no_logo shown while loading and on failure.
        Picasso.with(context).load(Config.imageUri + bean.getHeadPicture())
                .transform(new CircleBitmapTranformer()).placeholder(R.drawable.no_logo)
                .error(R.drawable.no_logo).into(holder.prepaidBusinessHeadImg);
        // Listeners are set again on each bind and capture this call's bean, so a reused row opens
        // the post it now shows.
        holder.prepaidItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PostDetailActivity.show(context, bean.getPostionId());
            }
        });
        holder.prepaidBusinessHeadImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The full-size viewer opens only when the bean has a head picture path; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(bean.getHeadPicture())) {

                    ImageShowerActivity.showActivity(context, bean.getHeadPicture());
                }
            }
        });
    }

    /**
     * Formats both times as full date-time strings and passes them to TimeUtils.hourBetween, then
     * divides by 24 with integer division and adds one. A result of 50 gives 2 + 1 and the text
     * (共3天); any result under 24 gives one day.
     */
    private String getDays(long startTime, long stopTime) throws ParseException {
        String start = TimeUtils.getFormatTime(startTime, "yyyy-MM-dd HH:mm:ss");
        String stop = TimeUtils.getFormatTime(stopTime, "yyyy-MM-dd HH:mm:ss");

        int day = (TimeUtils.hourBetween(start, stop) / 24) + 1;
        return "(共" + day + "天)";
    }

    /**
     * Formats month and day only, for both ends of a multi-day range.
     */
    private String getFormatData(long time) {
        return TimeUtils.getFormatTime(time, "MM-dd");
    }

    /**
     * Caches one row's child views; buildHolder fills every field.
     */
    private class ViewHolder {
        private ImageView signFullImg;
        private LinearLayout prepaidItemLayout;
        private ImageView prepaidBusinessHeadImg;
        private TextView prepaidPostNameTxt;
        private TextView prepaidPostPriceTxt;
        private TextView prepaidBusinessNameTxt;
        private TextView prepaidWorkTimeTxt;
        private TextView prepaidFlagImg;
        private TextView hasBaoxianTxt;
        private TextView hasTichengTxt;
        private LinearLayout fuliLayout;
        private TextView aboutPersonCountTxt;
        private ImageView isFamousBusinessImg;
    }
}

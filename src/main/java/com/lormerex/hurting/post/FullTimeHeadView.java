/*
 * Header view for the full-time listing. It shows three circular entry images for the three
 * listing sources, a row of categories read from the local database for parent id 117 with an
 * extra entry placed first, and an optional banner image. Everything is built in initView, called
 * from each constructor, and the inflated layout is added as this view's child at the end. A
 * category click opens FullTimeCategoryPostActivity, the three images open
 * FullTimeSessionModelActivity with a type key and a title, and the banner opens a web page.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.post.CategoryImage;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FullTimeHeadView extends LinearLayout {
    private Context context;
    /**
     * Banner image URL; when it is null or empty the banner is hidden.
     */
    private String tagImg;
    private LinearLayout categoryLayout;
    private ImageView fullTimeHutingEmployeeImg;
    private ImageView fullTimeFlagImg;
    private ImageView fullTimeBusinessPublishImg;
    private ImageView fullGuatanteeImg;

    /**
     * Every constructor stores context and tagImg before calling initView, because initView reads
     * both.
     */
    public FullTimeHeadView(Context context, String tagImg) {
        super(context);
        this.context = context;
        this.tagImg = tagImg;
        initView();
    }

    public FullTimeHeadView(Context context, AttributeSet attrs, String tagImg) {
        super(context, attrs);
        this.context = context;
        this.tagImg = tagImg;
        initView();
    }

    public FullTimeHeadView(Context context, AttributeSet attrs, int defStyleAttr, String tagImg) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.tagImg = tagImg;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so the layout attributes on its root are not
        // applied; it is attached later by addView with this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_full_time_head_view, null);
        fullTimeFlagImg = (ImageView) view.findViewById(R.id.fullTimeFlagImg);
        categoryLayout = (LinearLayout) view.findViewById(R.id.categoryLayout);
        fullTimeHutingEmployeeImg = (ImageView) view.findViewById(R.id.fullTimeHutingEmployeeImg);
        fullTimeBusinessPublishImg = (ImageView) view.findViewById(R.id.fullTimeBusinessPublishImg);
        fullGuatanteeImg = (ImageView) view.findViewById(R.id.fullGuatanteeImg);

        // Each entry image loads from CategoryImage with a circle transform and shows the same
        // bundled drawable while loading and on error.
        Picasso.with(context).load(CategoryImage.workOperate).transform(new CircleTransform()).placeholder(R.drawable.hunting_sele_emplyee).error(R.drawable.hunting_sele_emplyee).into(fullTimeHutingEmployeeImg);
        Picasso.with(context).load(CategoryImage.workMerchantPublish).transform(new CircleTransform()).placeholder(R.drawable.business_self_publish).error(R.drawable.business_self_publish).into(fullTimeBusinessPublishImg);
        Picasso.with(context).load(CategoryImage.workGuarantee).transform(new CircleTransform()).placeholder(R.drawable.hunting_guratee).error(R.drawable.hunting_guratee).into(fullGuatanteeImg);

        // The database is opened, queried and closed synchronously on the calling thread while the
        // view is being built.
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
        db.open();
        final ArrayList<Categorys> categoryses = db.queryTypeByParentId(117);
        db.close();

        // An extra entry with the parent id 117 goes in at index 0, so it appears first; clicking
        // it opens the category screen for the parent id itself.
        Categorys categorys = new Categorys();
        categorys.setId(117);
        categorys.setCategoryName("全部类别");
        categoryses.add(0, categorys);
        for (int i = 0; i < categoryses.size(); i++) {
            final View cateGoryView = LayoutInflater.from(context).inflate(R.layout.view_categorys_item, null);
            TextView categoryNameTxt = (TextView) cateGoryView.findViewById(R.id.categoryTypesText);
            ImageView categoryTypesImg = (ImageView) cateGoryView.findViewById(R.id.categoryTypesImg);
            // A weight of 1 with wrap_content width makes the items share the row's spare width
            // equally.
            cateGoryView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            categoryNameTxt.setText(categoryses.get(i).getCategoryName());
            // The default drawable is set first and is then replaced, by a local image for id 117
            // or by the network image for every other entry.
            categoryTypesImg.setImageResource(R.drawable.part_time_default);
            if (categoryses.get(i).getId() == 117) {
                categoryTypesImg.setImageResource(R.drawable.full_time_all);
            } else {
                // Image paths from the database are prefixed with Config.imageUri to form the full
                // address.
                Picasso.with(context).load(Config.imageUri + categoryses.get(i).getImage()).transform(new CircleTransform()).placeholder(R.drawable.part_time_default).error(R.drawable.part_time_default).into(categoryTypesImg);
            }
            categoryLayout.addView(cateGoryView);
            // The index is copied into a final local so the anonymous listener can capture it;
            // categoryses is final for the same reason.
            final int finalI = i;
            cateGoryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullTimeCategoryPostActivity.showActivity(context, categoryses.get(finalI));
                }
            });
        }
        // With no tag image the banner is hidden, and its click listener is still attached but
        // cannot be reached.
        if (TextUtils.isEmpty(tagImg)) {
            fullTimeFlagImg.setVisibility(GONE);
        } else {
            Picasso.with(context).load(tagImg).into(fullTimeFlagImg);
        }

        fullTimeFlagImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the web page.
                MobclickAgent.onEvent(context, UmenCustomEvent.quanzhibanner);
                WebActivity.launch(context, "http://app.jobs-portal.example/index/interior?genre=FullJob", false);
            }
        });

        fullTimeHutingEmployeeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each source image passes its own fixed type key and title; this one uses
                // "OPERATE", the next "MERCHANT_PUBLISH" and the last "GUARANTEE".
                FullTimeSessionModelActivity.showActivity(v.getContext(), "OPERATE", "没事自营");
            }
        });

        fullTimeBusinessPublishImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FullTimeSessionModelActivity.showActivity(v.getContext(), "MERCHANT_PUBLISH", "商家自发");
            }
        });

        fullGuatanteeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FullTimeSessionModelActivity.showActivity(v.getContext(), "GUARANTEE", "没事担保");
            }
        });
        // The fully built layout is attached only after all children and listeners are set up.
        addView(view);
    }
}

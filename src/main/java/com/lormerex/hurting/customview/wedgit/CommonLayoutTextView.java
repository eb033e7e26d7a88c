/*
 * Builds a list-row widget in code: a RelativeLayout with an optional left icon, a title,
 * right-hand text, a right icon and a thin bottom divider, styled from XML attributes. The
 * constructor copies the attributes into fields and recycles the TypedArray. initView then creates
 * the children and gives them fixed ids so relative rules can point at siblings, before applying
 * the stored values and adding the views. The setters change content later and need initView to
 * have run.
 */
package com.lormerex.hurting.customview.wedgit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.hurting.R;

public class CommonLayoutTextView extends RelativeLayout {
    private float titleTextSize;

    private int titleTextColor;

    private String titleTextStr;

    private float rightTextSize;

    private int rightTextColor;

    private String rightTextStr;

    private int buttomViewbg;

    private int leftImgResource;

    private int rightImgResource;

    private ImageView leftImg;

    private TextView titleText;

    private ImageView rightImg;

    private TextView rightText;

    private View buttomView;

    private LayoutParams leftImgPamars;

    private LayoutParams rightImgPamars;

    private LayoutParams titleTextPamars;

    private LayoutParams rightTextpamars;

    private LayoutParams buttomViewPamars;
    public CommonLayoutTextView(Context context) {
        this(context, null);
    }
    public CommonLayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attribute indices within R.styleable.commonLayoutTextView
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.commonLayoutTextView);
        // Sizes come back in pixels, 10 px when unset, and colours default to 0x00000000, fully
        // transparent, so an unset colour leaves that text invisible.
        titleTextSize = ta.getDimensionPixelSize(1, 10);
        titleTextColor = ta.getColor(2, 0x00000000);
        titleTextStr = ta
                .getString(0);

        rightTextSize = ta.getDimensionPixelSize(4, 10);
        rightTextColor = ta.getColor(5,
                0x00000000);
        rightTextStr = ta.getString(3);
        buttomViewbg = ta
                .getColor(6, 0x00000000);
        // A resource id of 0 means no image; initView tests leftImgResource for that value before
        // adding the left icon.
        leftImgResource = ta.getResourceId(7, 0);
        rightImgResource = ta.getResourceId(8, 0);
        ta.recycle();
        initView(context);
    }
    /**
     * The new drawable only shows when a left image was set in XML, because initView adds leftImg
     * to the layout only for a non-zero leftImgResource.
     */
    public void setLeftImgResource(int leftImgResource) {
        leftImg.setImageDrawable(getResources().getDrawable(leftImgResource));
    }
    private void initView(Context context) {
        leftImg = new ImageView(context);
        rightImg = new ImageView(context);
        titleText = new TextView(context);
        rightText = new TextView(context);
        buttomView = new View(context);
        // The fixed ids let the RIGHT_OF and LEFT_OF rules below name sibling views.
        leftImg.setId(1001);
        rightImg.setId(1002);
        titleText.setId(1003);
        buttomView.setId(1004);
        rightText.setId(1005);
        // The left icon box is 64 by 64 raw pixels, and the divider below is 2 pixels high across
        // the full width.
        leftImgPamars = new LayoutParams(64, 64);
        rightImgPamars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleTextPamars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextpamars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttomViewPamars = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        // The context must be an Activity, since the cast below reads the screen density from its
        // window manager; any other Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float ps = dm.density;
        // FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns the
        // ALIGN_PARENT_RIGHT rule on.
        rightImgPamars.addRule(ALIGN_PARENT_RIGHT, LayoutParams.FILL_PARENT);
        rightImgPamars.addRule(CENTER_VERTICAL);
        rightImgPamars.setMargins(0, 0, HuntUtil.getDiment(R.dimen.padding20), 0);
        titleTextPamars.addRule(RIGHT_OF, leftImg.getId());
        titleTextPamars.addRule(CENTER_VERTICAL);
        rightTextpamars.addRule(LEFT_OF, rightImg.getId());
        rightTextpamars.addRule(CENTER_VERTICAL);
        rightText.setText(rightTextStr);
        rightText.setTextColor(rightTextColor);
        // The attribute size is in pixels while setTextSize takes scaled units, so it is divided
        // by density: 32 px on a density 2.0 screen gives 16.
        rightText.setTextSize(rightTextSize / ps);
        rightTextpamars.setMargins(0, 0, 10, 0);
        buttomViewPamars.addRule(ALIGN_PARENT_BOTTOM);
        rightImg.setImageResource(rightImgResource);
        titleText.setTextColor(titleTextColor);
        titleText.setTextSize(titleTextSize / ps);
        titleText.setText(titleTextStr);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        buttomView.setBackgroundColor(buttomViewbg);
        // The title gets the padding10 left margin in both branches; only the left icon's presence
        // and placement depend on the resource.
        if (leftImgResource != 0) {
            leftImgPamars.addRule(ALIGN_PARENT_LEFT, LayoutParams.FILL_PARENT);
            leftImgPamars.addRule(CENTER_VERTICAL);
            leftImgPamars.setMargins(HuntUtil.getDiment(R.dimen.padding20), 0, 0, 0);
            titleTextPamars.setMargins(HuntUtil.getDiment(R.dimen.padding10), 0, 0, 0);
            leftImg.setImageResource(leftImgResource);
            addView(leftImg, leftImgPamars);
        } else {
            titleTextPamars.setMargins(HuntUtil.getDiment(R.dimen.padding10), 0, 0, 0);
        }
        this.setBackground(context.getResources().getDrawable(R.drawable.selector_list_selector));
        addView(rightImg, rightImgPamars);
        addView(titleText, titleTextPamars);
        addView(buttomView, buttomViewPamars);
        addView(rightText, rightTextpamars);
    }
    public void setTitleText(String text) {
        titleText.setText(text);
    }
    public void setRightTextTitle(String rightTexts) {
        rightText.setText(rightTexts);
    }
}

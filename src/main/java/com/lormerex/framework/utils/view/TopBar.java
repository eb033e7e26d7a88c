/*
 * Draws a title bar from styled attributes read once in the constructor: left and right image
 * buttons, a centred title and optional left and right text labels, all placed by RelativeLayout
 * rules. A click on the left button or left label goes to the registered TopBarClickListener, or
 * calls onBackPressed on the bar's context if none is set. A click on the right button or right
 * label goes only to the listener. After construction, the setters replace the title, the label
 * texts or the right image; setLeftStr and setRightStr rebuild their label each time.
 */
package com.lormerex.framework.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.R;
import com.lormerex.framework.utils.other.HuntUtil;

public class TopBar extends RelativeLayout {

    /**
     * Values read from the TopBar styleable. Colours default to 0, which is fully transparent,
     * when the attribute is absent; sizes default to dimension resources.
     */
    private Drawable leftBackground, rightBackground;
    private String rightStr, titleStr, leftStr;
    private int rightTextColor, titleTextColor, leftTextColor;
    private float rightTextSize, titleTextSize, leftTextSize;
    /**
     * Fixed ids given to the five children with setId in the constructor.
     */
    public static final int TITLE_ID = 2;
    public static final int LEFT_TXT_ID = 4;
    public static final int RIGHT_TXT_ID = 5;
    private static int LEFT_BTN_ID = 1;
    private static int RIGHT_BTN_ID = 3;
    /**
     * Display density. Text sizes from getDimension are in pixels, while setTextSize(float) takes
     * scaled units, so sizes are divided by this; for example, 48 px at density 3.0 becomes 16.
     */
    private float screenDenity;

    private ImageView leftBtn, rightBtn;
    private TextView title, leftTitle, rightTitle;

    /**
     * Stays null until setTopBarClickListener is called; each click handler checks it when the
     * click happens.
     */
    private TopBarClickListener topBarClickListener;

    public TopBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        // 读取左右按钮背景色，标题字符，右按钮字符及颜色
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        titleStr = ta.getString(R.styleable.TopBar_topTitle);
        leftBackground = ta.getDrawable(R.styleable.TopBar_leftBackground);

        rightBackground = ta.getDrawable(R.styleable.TopBar_rightBackground);
        rightStr = ta.getString(R.styleable.TopBar_rightText);
        rightTextColor = ta.getColor(R.styleable.TopBar_rightTextColor, 0);
        rightTextSize = ta.getDimension(R.styleable.TopBar_rightTextSize, HuntUtil.getDiment(R.dimen.top_subtitle_txtsize_default));
        titleTextSize = ta.getDimension(R.styleable.TopBar_topTitleTextSize, HuntUtil.getDiment(R.dimen.top_title_txtsize_default));
        titleTextColor = ta.getColor(R.styleable.TopBar_topTitleTextColor, 0);

        leftStr = ta.getString(R.styleable.TopBar_leftText);
        leftTextSize = ta.getDimension(R.styleable.TopBar_leftTextSize, HuntUtil.getDiment(R.dimen.top_subtitle_txtsize_default));
        leftTextColor = ta.getColor(R.styleable.TopBar_leftTextColor, 0);
        // Recycled only after every attribute is read, since a recycled TypedArray must not be
        // read again.
        ta.recycle();

        leftBtn = new ImageView(context);
        rightBtn = new ImageView(context);
        title = new TextView(context);
        leftTitle = new TextView(context);
        rightTitle = new TextView(context);

        leftBtn.setId(LEFT_BTN_ID);
        rightBtn.setId(RIGHT_BTN_ID);
        title.setId(TITLE_ID);
        leftTitle.setId(LEFT_TXT_ID);
        rightTitle.setId(RIGHT_TXT_ID);

        // 添加layout
        int matchParent = LayoutParams.MATCH_PARENT;
        int wrapContent = LayoutParams.WRAP_CONTENT;
        int iconSize = HuntUtil.getDimensionPixelSize(R.dimen.titlebar_icon_width);
        // The left button has a fixed icon width and fills the bar's height, while the right
        // button wraps its content.
        LayoutParams leftBtnLayoutParams = new LayoutParams(iconSize, matchParent);
        // -1 is RelativeLayout's TRUE value for verb rules; addRule(verb) without an anchor, as
        // used for the right button, has the same effect.
        leftBtnLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        LayoutParams titleLayoutParams = new LayoutParams(wrapContent, wrapContent);
        titleLayoutParams.addRule(CENTER_IN_PARENT, -1);
        LayoutParams rightBtnLayoutParams = new LayoutParams(wrapContent, wrapContent);
        rightBtnLayoutParams.addRule(CENTER_VERTICAL);
        rightBtnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        rightBtnLayoutParams.rightMargin = HuntUtil.getDimensionPixelSize(R.dimen.topbar_margin_small);
        int padding = HuntUtil.getDimensionPixelSize(R.dimen.padding2);
        // Padding is applied only on the top and right of the right button.
        rightBtn.setPadding(0, padding, padding, 0);

        addView(leftBtn, leftBtnLayoutParams);
        addView(rightBtn, rightBtnLayoutParams);
        // The title is added last, so RelativeLayout draws it above the two buttons where they
        // overlap.
        addView(title, titleLayoutParams);

        // Density must be set before the label setters below run, because they divide text sizes
        // by it.
        screenDenity = getResources().getDisplayMetrics().density;
        // A label is added to the layout only when its text is given. Otherwise leftTitle and
        // rightTitle exist but stay detached until setLeftStr or setRightStr is called.
        if (!TextUtils.isEmpty(leftStr)) {
            setLeftTxtViewParams(leftStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            setRightTxtViewParams(rightStr);
        }

        // A null drawable from a missing attribute leaves the button without an image but still
        // clickable.
        leftBtn.setImageDrawable(leftBackground);
        leftBtn.setScaleType(ScaleType.CENTER);
        rightBtn.setImageDrawable(rightBackground);
        rightBtn.setScaleType(ScaleType.CENTER);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine(true);
        title.setText(titleStr);
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setTextSize(titleTextSize / screenDenity);
        title.setTextColor(titleTextColor);

        // With no listener set, the handler casts the bar's context to Activity, so this default
        // needs the bar to be inflated in an Activity.
        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the bar's own handling runs.
                VdsAgent.onClick(this, v);

                if (topBarClickListener != null) {
                    topBarClickListener.leftBtnClick();
                } else {
                    ((Activity) leftBtn.getContext()).onBackPressed();
                }
            }
        });

        // The left label behaves exactly like the left button.
        leftTitle.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (topBarClickListener != null) {
                    topBarClickListener.leftBtnClick();
                } else {
                    ((Activity) leftBtn.getContext()).onBackPressed();
                }
            }
        });

        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The right side has no default action, so without a listener its clicks do
                // nothing.
                if (topBarClickListener != null) {
                    topBarClickListener.rightBtnClick();
                }
            }
        });

        rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (topBarClickListener != null) {
                    topBarClickListener.rightBtnClick();
                }
            }
        });
    }

    /**
     * Removes the label and then re-adds it, so repeated calls reattach the same child with fresh
     * params instead of adding it twice. The text gets a trailing space as a gap before the
     * dropdown arrow drawn at its right. setBounds is required because setCompoundDrawables uses
     * the drawable's bounds as they stand.
     */
    private final void setLeftTxtViewParams(String text) {
        LayoutParams leftTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTxtParams.addRule(ALIGN_PARENT_LEFT);
        leftTxtParams.setMargins(HuntUtil.getDimensionPixelSize(R.dimen.topbar_margin), 0, 0, 0);
        leftTxtParams.addRule(CENTER_VERTICAL);
        removeView(leftTitle);
        addView(leftTitle, leftTxtParams);
        leftTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        leftTitle.setSingleLine(true);
        leftTitle.setText(text + " ");
        leftTitle.setTextSize(leftTextSize / screenDenity);
        leftTitle.setTextColor(leftTextColor);
        leftTitle.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = getResources().getDrawable(R.drawable.img_dropdown);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        leftTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Mirrors the left label setup: aligned right, with the margin on the right side and no
     * dropdown arrow.
     */
    private final void setRightTxtViewParams(String text) {
        LayoutParams leftTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTxtParams.addRule(ALIGN_PARENT_RIGHT, -1);
        leftTxtParams.setMargins(0, 0, HuntUtil.getDimensionPixelSize(R.dimen.topbar_margin), 0);
        leftTxtParams.addRule(CENTER_VERTICAL, -1);
        removeView(rightTitle);
        addView(rightTitle, leftTxtParams);
        rightTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        rightTitle.setSingleLine(true);
        rightTitle.setText(text);
        rightTitle.setTextSize(rightTextSize / screenDenity);
        rightTitle.setTextColor(rightTextColor);
        rightTitle.setBackgroundColor(Color.TRANSPARENT);
    }


    public View getLeftBtn() {
        return leftBtn;
    }

    /**
     * Replaces only the image; the CENTER scale type set in the constructor stays in place.
     */
    public void setRightBackground(int id) {
        rightBtn.setImageDrawable(getResources().getDrawable(id));
    }

    public View getRightBtn() {
        return rightBtn;
    }

    public TextView getRightTextView() {

        return rightTitle;
    }

    /**
     * Reapplies the full label setup each call, including the dropdown arrow and the trailing
     * space.
     */
    public void setLeftStr(String text) {

        setLeftTxtViewParams(text);
    }

    public void setRightStr(String text) {

        setRightTxtViewParams(text);
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    public void setTitle(int res) {
        title.setText(res);
    }

    /**
     * Passing null brings back the back-press default for the left side and silences the right
     * side.
     */
    public void setTopBarClickListener(TopBarClickListener topBarClickListener) {
        this.topBarClickListener = topBarClickListener;
    }
}

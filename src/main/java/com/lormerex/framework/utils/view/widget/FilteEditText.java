/*
 * An EditText that filters what can be typed. Each change passes an emoji filter, then a whitelist
 * filter, then an optional length filter, and any rejected insertion is dropped whole. It can also
 * show a clear icon at the right edge, only while the field has focus and holds text; tapping the
 * icon notifies an optional listener and empties the field. The constructors read the showDelBtn
 * and maxInput attributes and then call initEdit, which installs the filters, the icon watcher and
 * the focus listener; setMaxInput runs it again.
 */
package com.lormerex.framework.utils.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lormerex.framework.R;
import com.lormerex.framework.utils.other.InputUtils;
import com.lormerex.framework.utils.other.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤了rightInputFilter表情
 */
public class FilteEditText extends EditText {

    /**
     * The drawable shown in the right compound slot. When it is null, setDrawable(true) shows
     * nothing, so the clear feature is off.
     */
    private Drawable imgAble;
    private OnCleanClickListener cleanListener;
    private boolean showDelBtn;
    /**
     * Holds a single watcher; setDelIcon adds it only once, even though initEdit can run many
     * times.
     */
    private TextWatcher delIconWatcher;

    public void setCleanListener(OnCleanClickListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public FilteEditText(Context context) {
        super(context);
        // -1 means no length limit.
        maxLen = -1;
        initEdit();
    }

    public void clean() {
        setText("");
    }

    /**
     * Declared below the first constructor, but field initializers such as the two filters run
     * before any constructor body, so the filters already exist when initEdit uses them.
     */
    private int maxLen;

    private InputFilter emojiFilter = new InputFilter() {
        // Matches any UTF-16 pair whose high surrogate is D83C or D83D, or any single char from
        // U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Scans the whole source, not just start to end. One match rejects the entire
            // insertion and shows a toast. Returning "" replaces the change with nothing; null
            // keeps it as typed.
            if (emojiMatcher.find()) {
                ToastUtil.show("暂不支持输入表情");
                return "";
            }
            return null;
        }
    };
    private InputFilter rightInputFilter = new InputFilter() {
        //匹配规则。
        Pattern emoji = Pattern.compile("^[\nA-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’ ~～<>+=|￥$“”{}]+$",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (!emojiMatcher.find()) {
                return "";
            }
            return null;
        }

    };

    public FilteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilteEditText, 0, 0);
        showDelBtn = array.getBoolean(R.styleable.FilteEditText_showDelBtn, false);
        try {
            // Defaults to -1, meaning no length limit.
            maxLen = array.getInt(R.styleable.FilteEditText_maxInput, -1);
        } finally {
            array.recycle();
        }
        initEdit();
    }

    public FilteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilteEditText, defStyle, 0);
        try {
            showDelBtn = array.getBoolean(R.styleable.FilteEditText_showDelBtn, false);
            maxLen = array.getInt(R.styleable.FilteEditText_maxInput, -1);
        } finally {
            array.recycle();
        }
        initEdit();
    }

    /**
     * Only picks the drawable and makes sure the watcher exists. The icon actually changes on the
     * next text or focus change.
     */
    public void showDelIcon(boolean isShowDelIcon) {
        if (isShowDelIcon) {
            imgAble = getContext().getResources().getDrawable(R.drawable.hunt_editimg_delete_gray);
        } else {
            imgAble = null;
        }
        setDelIcon();
    }

    public void setMaxInput(int maxLen) {
        this.maxLen = maxLen;
        initEdit();

    }

    private final void initEdit() {
        // setFilters replaces the whole array, so repeated calls do not stack filters. The emoji
        // filter comes first, so emoji get the toast rather than a silent drop.
        if (maxLen == -1) {
            setFilters(new InputFilter[]{emojiFilter, rightInputFilter});

        } else {
            setFilters(new InputFilter[]{emojiFilter, rightInputFilter, InputUtils.getLengthInputFilter(maxLen)});
        }

        showDelIcon(showDelBtn);
        // Replaces any focus listener set earlier on this view.
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the icon only when the field has focus and text; losing focus hides it.
                if (length() > 0 && hasFocus) {
                    setDrawable(true);
                } else {
                    setDrawable(false);
                }
            }

        });
    }

    private void setDelIcon() {
        if (delIconWatcher != null) {
            return;
        }
        delIconWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Applies the same rule as the focus listener after every edit, for example hiding
                // the icon once the text is cleared.
                if (length() > 0 && hasFocus()) {
                    setDrawable(true);
                } else {
                    setDrawable(false);
                }
            }
        };
        addTextChangedListener(delIconWatcher);
    }

    private void setDrawable(boolean isShowDelIcon) {
        // Keeps the left, top and bottom drawables and changes only the right slot; the
        // intrinsic-bounds variant sizes the icon itself.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                isShowDelIcon ? imgAble : null, getCompoundDrawables()[3]);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is non-null only while the clear icon is shown.
            if (getCompoundDrawables()[2] != null) {

                // The hit zone runs from where the right drawable area starts to the inner padding
                // edge. For example, with width 300, total right padding 60 and padding 10, it is
                // x from 240 to 290.
                boolean isTouch = event.getX() > getWidth() - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight();

                if (isTouch) {
                    if (cleanListener != null) {
                        // Called before the text is cleared, so the listener still sees the old
                        // content.
                        cleanListener.onClean(this);
                    }
                    setText("");
                }
            }
        }
        // The event still goes to EditText, so normal cursor and focus handling continues after a
        // clear.
        return super.onTouchEvent(event);

    }

    public static interface OnCleanClickListener {

        void onClean(View v);
    }


}

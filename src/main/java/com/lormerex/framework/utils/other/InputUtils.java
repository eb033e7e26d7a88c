/*
 * Helpers for the soft keyboard, using the InputMethodManager from HuntContext's context, plus a
 * length filter for text input.
 */
package com.lormerex.framework.utils.other;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lormerex.framework.utils.base.HuntContext;

/**
 * 输入法工具类
 */
public class InputUtils{

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) HuntContext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    
        // Because this toggles, it can show the keyboard if it is hidden; HIDE_NOT_ALWAYS hides it
        // unless it was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 隐藏指定view所在窗口的软键盘
     * 
     * @param v
     */
    public static void showKeyboard(View v){
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) HuntContext
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
           
            // Null views are ignored; the window token ties the hide request to the view's window.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * 获取长度限制过滤器
     * 
     * @param maxlen
     * @return
     */
    public static InputFilter getLengthInputFilter(int maxlen){
        return new InputFilter.LengthFilter(maxlen);
    }

}

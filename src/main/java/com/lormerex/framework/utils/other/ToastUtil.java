package com.lormerex.framework.utils.other;

import android.content.Context;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.view.widget.CustomToast;

/**
 * Overloads without a Context use HuntContext.getContext().
 */
public class ToastUtil{

    /**
     * show
     * 
     * @param info
     */
    public static void show(String info){
        // Passes 0 where showLong passes 1.
        CustomToast.showToast(HuntContext.getContext(), info, 0);
    }

    public static void showLong(String info){
        CustomToast.showToast(HuntContext.getContext(), info, 1);
    }

    /**
     * show
     * 
     * @param infoId
     */
    public static void show(int infoId){
        CustomToast.showToast(HuntContext.getContext(), infoId);
    }

    /**
     * show toast by given context
     * 
     * @param context
     * @param info
     */
    public static void show(Context context, String info){
        CustomToast.showToast(context, info, 0);
    }

    /**
     * show toast by given context
     * 
     * @param context
     * @param infoId
     */
    public static void show(Context context, int infoId){
        CustomToast.showToast(context,infoId );
    }
}

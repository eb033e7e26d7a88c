/*
 * Builds a focusable PopupWindow around the given view that fills its parent in width and height
 * and uses a fully transparent ColorDrawable as its background; the caller still has to show it.
 */
package com.lormerex.framework.utils.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow工具类
 *
 */
public class PopupWindowUtil {
  
  public static PopupWindow getPopupWindow(Context context, View view) {
    PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    popWindow.setFocusable(true);
    ColorDrawable dw = new ColorDrawable(0x00);
    popWindow.setBackgroundDrawable(dw);
    popWindow.setContentView(view);
    return popWindow;
  }
  
}

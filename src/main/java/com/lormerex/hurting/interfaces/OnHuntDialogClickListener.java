/*
 * Dialog click callbacks with empty defaults. onDismiss receives whether a button was clicked and
 * whether it was the right one.
 */
package com.lormerex.hurting.interfaces;

import android.view.View;

public abstract class OnHuntDialogClickListener {
    public void onLeftClick(View view) {
    }

    public void onRightClick(View view) {
    }

    public void onDismiss(boolean isClicked,boolean  isRightClick) {
    }
}

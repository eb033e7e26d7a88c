/*
 * Callbacks TopBar fires when its left or right side is clicked.
 */
package com.lormerex.framework.utils.view;

public interface TopBarClickListener {

    abstract void leftBtnClick();

    abstract void rightBtnClick();
}

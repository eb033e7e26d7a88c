/*
 * Single no-argument callback method, onShow, for listeners to implement.
 */
package com.lormerex.hurting.interfaces;

public interface OnExpandViewShowCallback {
    public void onShow();
}

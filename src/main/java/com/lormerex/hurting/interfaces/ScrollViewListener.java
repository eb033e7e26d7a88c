/*
 * Callback that receives a Context along with the new and old x and y scroll positions.
 */
package com.lormerex.hurting.interfaces;

import android.content.Context;

public interface ScrollViewListener {
    public void onScrollChanged(Context context, int x, int y, int oldX, int oldY);
}

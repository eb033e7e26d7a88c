/*
 * Callback for a click on an item, receiving a view and that item.
 */
package com.lormerex.hurting.customview.wedgit;

import android.view.View;

public interface OnAdapterClickListener<T> {
    void onAdapterClick(View view, T t);
}

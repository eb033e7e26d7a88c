/*
 * Abstract callback whose two update-check events default to no-ops, so subclasses override only
 * what they need.
 */
package com.lormerex.hurting.interfaces;

import com.lormerex.hurting.bean.Updatebean;

public abstract class CheckUpdateCallback {

    public void onStartCheck() {
    }

    public void onComplete(boolean needUpdate, Updatebean updatebean) {
    }
}

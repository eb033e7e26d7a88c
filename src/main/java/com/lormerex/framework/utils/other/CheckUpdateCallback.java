/*
 * Update-check hooks whose methods are empty, so subclasses override only what they need.
 */
package com.lormerex.framework.utils.other;

public abstract class CheckUpdateCallback{

    /**
     * 开始检测
     */
    public void onStartCheck(){}

    /**
     * 检测完成
     * 
     * @param result
     *            有新版本返回true，否则返回false.
     */
    public void onComplete(boolean result){}
}

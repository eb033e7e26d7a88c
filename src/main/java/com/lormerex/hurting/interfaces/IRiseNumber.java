/*
 * Two withNumber overloads accept either int or float targets. setOnEndListener takes
 * RiseNumberTextView's EndListener type as its callback.
 */
package com.lormerex.hurting.interfaces;

import com.lormerex.hurting.customview.RiseNumberTextView;

/**
 * 自定义TextView autoNumberView 动画接口
 */
public interface IRiseNumber {
    public void  start();

    public void  withNumber(int number);
    public void  withNumber(float number);

    public void  setDuration(long duration);

    public void  setOnEndListener(RiseNumberTextView.EndListener callback);
}

/*
 * Unlike CallInterface, onselected here accepts any Map and returns an int to the caller.
 */
package com.lormerex.hurting.interfaces;

import java.util.Map;

public interface SelectorCallBack {
    int onselected(Map<Integer, Integer> checkSize);

}

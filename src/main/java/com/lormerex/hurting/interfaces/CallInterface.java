/*
 * Callback that hands its listener a HashMap of Integer keys to Integer values through onselected.
 */
package com.lormerex.hurting.interfaces;

import java.util.HashMap;

public interface CallInterface {
    void onselected(HashMap<Integer, Integer> selectedSize);

}

/*
 * Single-method callback that delivers a String result through getcity.
 */
package com.lormerex.hurting.interfaces;

public interface LocationCityObserve {
    void getcity(String result);
}

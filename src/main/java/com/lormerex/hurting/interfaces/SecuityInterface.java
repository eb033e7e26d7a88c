/*
 * Item click callback that carries an int message type, an int result and a type string.
 */
package com.lormerex.hurting.interfaces;

public interface SecuityInterface {
    void onItemClick(int messageType, int result, String type);

}

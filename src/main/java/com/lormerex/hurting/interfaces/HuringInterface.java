/*
 * Declares typed lookups by String key for boolean, long, String and int extras.
 */
package com.lormerex.hurting.interfaces;

public interface HuringInterface {
    boolean getBooleanExtra(String key);

    long getLongExtra(String key);

    String getStringExtra(String key);

    int getIntExtra(String key);
}

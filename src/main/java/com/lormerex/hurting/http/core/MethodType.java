/*
 * The two HTTP verbs a RequestEntry can be marked with.
 */
package com.lormerex.hurting.http.core;

public enum MethodType {
    GET, POST
}

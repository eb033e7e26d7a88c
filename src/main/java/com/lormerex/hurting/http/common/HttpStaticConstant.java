/*
 * Global switch that makes AsyncRequest inspect text replies for JSON failure codes.
 */
package com.lormerex.hurting.http.common;

public class HttpStaticConstant {
    public static boolean IS_CHECK_RESPONSECODE = true;
}

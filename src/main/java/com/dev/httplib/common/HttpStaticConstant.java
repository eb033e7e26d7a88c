/*
 * Global switch that AsyncRequest reads before screening text responses for JSON failure codes.
 */
package com.dev.httplib.common;

/**
 * Http静态常量
 * 
 *
 */
public class HttpStaticConstant
{
	public static boolean IS_CHECK_RESPONSECODE =true;
}

/*
 * Request method recorded in a RequestEntry: GET or POST.
 */
package com.dev.httplib.core;

/**
 * 请求类型枚举类
 * 
 *
 */
public enum MethodType
{
    GET, POST
}

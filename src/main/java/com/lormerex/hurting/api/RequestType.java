/*
 * Lists the HTTP methods that a request is allowed to use.
 */
package com.lormerex.hurting.api;

/**
 * 只会有POST和GET两种请求方式
 */
public enum RequestType
{
    POST, GET
}

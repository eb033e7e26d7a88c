/*
 * Reports a call's outcome: success gets data of type T, and faile gets a message.
 */
package com.lormerex.hurting.api;

public interface ActionCallback<T>
{
    public void success(T data);
    public void faile(String message);
}

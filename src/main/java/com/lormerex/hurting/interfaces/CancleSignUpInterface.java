/*
 * Single-method callback that passes a long job id to cancleSignUp.
 */
package com.lormerex.hurting.interfaces;

public interface CancleSignUpInterface {
    void cancleSignUp(long jobId);
}

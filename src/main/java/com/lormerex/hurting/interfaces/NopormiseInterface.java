/*
 * Single-method callback that passes a long job id to promise.
 */
package com.lormerex.hurting.interfaces;

public interface NopormiseInterface {
    void promise(long jobId);
}

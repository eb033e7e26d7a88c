/*
 * Callback base whose methods all do nothing by default, so a caller overrides only the events it
 * needs: results, failures, start, finish, cancel and progress.
 */
package com.lormerex.hurting.http.callback;

import java.io.File;

public abstract class IResponseHandler {

    public void callback(String result) {

    }

    public void callback(File result) {

    }

    public void onFail(String failMsg) {

    }

    public void onStartLoad() {

    }


    public void onFinish() {

    }

    public void onCancel() {

    }

    public void onNoNet() {

    }

    public void onProgress(long count, long totalSize) {

    }
}

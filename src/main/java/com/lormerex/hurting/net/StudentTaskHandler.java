/*
 * Base class for every task here. Constructing any subclass registers that instance with the
 * TaskManager singleton. When a response code is 6000 or 500, the manager releases tasks and the
 * login screen opens.
 */
package com.lormerex.hurting.net;

import android.content.Context;

import com.lormerex.hurting.controller.TaskManager;
import com.lormerex.hurting.http.core.AsyncRequest;
import com.lormerex.hurting.login.LoginActivity;

/**
 * 所有任务的超类
 * 
 */
public abstract class StudentTaskHandler extends AsyncRequest {

	public StudentTaskHandler() {
		TaskManager.getInstance().addTaskHandler(this);
	}

	@Override
	protected void parseResponseCode(Context context,int code,String json) {
		// Any other code falls through with no action here.
		if (code == 6000 || code == 500) {
			TaskManager.getInstance().releaseTask();
			LoginActivity.show(context,1);
		}
	}

}

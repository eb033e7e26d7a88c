/*
 * Keeps a process-wide stack of live activities so screens can be counted, finished back to the
 * main screen, or all finished at exit. Activities enter through add and leave through remove,
 * which skip duplicates and absent entries; pop2Home, exit and exitByWithoutKillProcess then walk
 * the stack to finish them.
 */
package com.lormerex.hurting.controller;

import android.app.Activity;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.index.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

/*****************************************************************
 * activity管理类
 ****************************************************************/
public class ActivityManager {

	private static Stack<Activity> activitys = new Stack<Activity>();

	/**
	 * 返回当前Activity数量
	 */
	public static int getCount() {

		return activitys.size();
	}

	/**
	 * 将没有的Activity放入栈中。
	 */
	public static void add(Activity act) {

		if (!activitys.contains(act))
			activitys.add(act);
	}

	/**
	 * 将指定Activity移除
	 */
	public static void remove(Activity act) {

		if (activitys.contains(act))
			activitys.remove(act);
	}

	/**
	 *弹出除MainActivity 之外的所有Activity
	 */
	public static void pop2Home() {
		// Walks from the top down so that removing index i never shifts an entry that has not been
		// visited yet.
		for (int i = activitys.size() - 1; i >= 0; i--) {

			if (!(activitys.get(i) instanceof MainActivity))
				activitys.remove(i).finish();

		}
	}

	/**
	 * application退出
	 */
	public static void exit() {

		for (int i = 0; i < activitys.size(); i++) {
			Activity act = activitys.get(i);
			if (!act.isFinishing())
				act.finish();
		}

		// Reports the end of the process to the analytics agent before System.exit ends the
		// process.
		MobclickAgent.onKillProcess(HuntContext.getContext());

		System.exit(0);
	}

	/**
	 * Application closed by exit,without killing the process
	 */
	public static void exitByWithoutKillProcess() {

		for (int i = 0; i < activitys.size(); i++) {
			Activity act = activitys.get(i);
			if (!act.isFinishing())
				act.finish();
		}

	}

}

/*
 * Holds one process's app label, icon, ids, memory and usage text, and gives these records a
 * natural order for sorted lists.
 */
package com.ab.util;

import android.graphics.drawable.Drawable;

/**
 * 进程信息
 * 
 */
public class AbAppProcessInfo implements Comparable<AbAppProcessInfo> {

	public Drawable icon; //应用ICON
	public String appName; //应用名称
	public String processName; //进程名称
	public int uid;//用户ID
	public int pid;//进程id
	public long memory; //内存大小
	public String status;//进程状态
	public String threadsCount; //线程数
	public String cpu;//cpu百分比
	public AbAppProcessInfo(){
	}
	/**
	 * Leaves memory at 0 and the text fields null.
	 */
	public AbAppProcessInfo(String processName,int pid,int uid){
		this.processName = processName;
		this.pid = pid;
		this.uid = uid;
	}
	@Override
	public int compareTo(AbAppProcessInfo another) {
		//先比较进程名，再按内存从大到小比较
		if (processName.compareTo(another.processName)==0){
			// When the names are equal, memory values of 500 and 300 give -1, so 500 sorts first.
			// processName must be non-null on both objects.
			return memory < another.memory ? 1 : 
                (memory == another.memory ? 0 : -1);
		}else{
			return processName.compareTo(another.processName);
		}
	}

}

package com.ab.util;

/**
 * 进程信息
 * 
 */
public class AbProcessInfo {

	/**
	 * Unlike AbAppProcessInfo, uid is a String here and this class is not Comparable.
	 */
	public String uid; //用户名
	public String processName; //进程名称
	public int pid;//进程id
	public long memory; //内存大小
	public String status;//进程状态
	public String threadsCount; //线程数
	public String cpu;//cpu百分比
	public AbProcessInfo(){
	}
	public AbProcessInfo(String processName,int pid){
		this.processName = processName;
		this.pid = pid;
	}
}

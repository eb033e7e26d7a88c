package com.ab.util;

/**
 * Values are stored as given; nothing here parses or checks them.
 */
public class AbCPUInfo {
	public String User; //User	正常进程用户空间占用比
	public String System;//System	正常进程内核空间占用比
	public String IOW;//IOW	输入/输出等待占用比
	public String IRQ;//IRQ	硬中断占用比

	public AbCPUInfo() {
	}
	
	public AbCPUInfo(String User,String System,String IOW,String IRQ) {
		this.User = User; 
		this.System = System;
		this.IOW = IOW;
		this.IRQ = IRQ;
	}
}

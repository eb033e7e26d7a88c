/*
 * Requests Interface.MINEJOBMESSAGENOREAD with no query or form parameters of its own.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class MineJobMessageNoReadTask extends StudentTaskHandler {

	public MineJobMessageNoReadTask() {

	}

	@Override
	protected String getRequestUrl() {
		return Interface.MINEJOBMESSAGENOREAD;
	}
}

package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 退出登录
 */
public class LogoutTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.LOGOUT;
	}

}

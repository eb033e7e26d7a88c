package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 下载欢迎页图片 (used with getFile, which fetches this URL into a local file)
 */
public class DownLoadFileTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.WELLCOME_IMG;
	}

}

/*
 * Uploads a local file by posting a category together with the file found at the given path, under
 * the key "fileData".
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传文件到服务器
 * @ClassName:  UploadResourceTask   
 */
public class UploadResourceTask extends StudentTaskHandler {

	private String category;
	private String path;

	public UploadResourceTask(String path, String category) {
		this.path = path;
		this.category = category;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.UPLOADRESOURCE;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();

		// category is added first, so it is in the returned params whatever happens with the file
		// part.
		params.put("category", category);
		File file = new File(path);
		try {
			params.put("fileData", file);
		} catch (FileNotFoundException e) {
		}

		return params;
	}

}

/*
 * Extends the base API response with two payload slots: a single PostionInfo in data and a list of
 * ConsultiveBean records in datas, each null until set.
 */
package com.lormerex.hurting.bean.index;

import com.lormerex.hurting.bean.BaseApiResponse;
import com.lormerex.hurting.bean.post.PostionInfo;

import java.util.List;

public class ConsultiveResponse extends BaseApiResponse{
private PostionInfo data;
private List<ConsultiveBean> datas;
public PostionInfo getData() {
	return data;
}
public void setData(PostionInfo data) {
	this.data = data;
}
public List<ConsultiveBean> getDatas() {
	return datas;
}
public void setDatas(List<ConsultiveBean> datas) {
	this.datas = datas;
}

}

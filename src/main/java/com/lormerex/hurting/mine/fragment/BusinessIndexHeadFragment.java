/*
 * Header fragment that shows a merchant's company name, address and summary. Its three TextViews
 * are bound in onViewCreated, so initBusinessInfo must be called after that point. When called, it
 * checks the network, sends a GET query for the merchant id and fills the views from the "data"
 * object of the JSON reply.
 */
package com.lormerex.hurting.mine.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.net.QueryBusinessInfoTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessIndexHeadFragment extends HuntBaseFragment {

	private TextView businessIndexNameTxt;
	private TextView businessIndexAddressTxt;
	private TextView businessIndexDescTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_business_index_head, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the views here, after the layout exists, so that initBusinessInfo can reach them.
		initView(view);
	}
	
	private void initView(View view) {
		businessIndexNameTxt = (TextView) view.findViewById(R.id.businessIndexNameTxt);
		businessIndexAddressTxt = (TextView) view.findViewById(R.id.businessIndexAddressTxt);
		businessIndexDescTxt = (TextView) view.findViewById(R.id.businessIndexDescTxt);
	}

	/** 初始化商家信息 */
	public final void initBusinessInfo(long merchantId) {
		// With no network it shows a toast and returns without sending a request, so the views
		// keep their current text.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
			return;
		}
		QueryBusinessInfoTask task = new QueryBusinessInfoTask(merchantId);
		task.submitByGet(getActivity(), new IResponseHandler() {

			@Override
			public void callback(String result) {
				// An empty reply is ignored, and the text stays as it was.
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// A reply without a "data" object throws JSONException. That is caught
						// below, so none of the three views is updated.
						JSONObject json2 = json.getJSONObject("data");
						
						// optString gives "" for a missing key, so absent fields show as empty
						// text instead of failing.
						String companyAddress = json2.optString("companyAddress");
						String companyName = json2.optString("companyName");
						String companySummary = json2.optString("companySummary");
						
						// The label and the value are given two different font colours, for
						// example "公司名称:" followed by the company name.
						businessIndexNameTxt.setText(Html.fromHtml("<font color=#4889db>公司名称:</font> <font color=#666666>"+companyName+"</font>"));
						businessIndexAddressTxt.setText(Html.fromHtml("<font color=#4889db>公司地址:</font> <font color=#666666>"+companyAddress+"</font>"));
						// The summary is set as plain text, not parsed as HTML.
						businessIndexDescTxt.setText(companySummary);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
}

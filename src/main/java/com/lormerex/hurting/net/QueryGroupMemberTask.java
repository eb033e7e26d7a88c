/*
 * Builds a GET URL for the members of one group from the group id plus token parameters, logs the
 * result and returns it.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

public class QueryGroupMemberTask extends StudentTaskHandler {

	private String groupId;
	
	public QueryGroupMemberTask(String groupId){
		this.groupId = groupId;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.QUERY_GROUP_MEMBER);

		// groupId is the first query parameter, so it takes "?", and each later parameter starts
		// with "&".
		builder.append("?groupId=");
		builder.append(groupId);
		
		builder.append("&token=");
		builder.append("YOUR_API_TOKEN");

		
		builder.append("&token=");
		builder.append("YOUR_API_TOKEN");
		
		CLog.D("QueryGroupMemberTask" + builder.toString());

		return builder.toString();
	}

}

/*
 * Task subclass whose getRequestUrl returns null instead of an endpoint.
 */
package com.lormerex.hurting.net;

public class QueryLableTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return null;
	}

}

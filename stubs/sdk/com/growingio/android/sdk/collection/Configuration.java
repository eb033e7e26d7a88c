// Stand-in for the GrowingIO start-up configuration: keeps nothing.
package com.growingio.android.sdk.collection;

public class Configuration {

	public Configuration useID() {
		return this;
	}

	public Configuration trackAllFragments() {
		return this;
	}

	public Configuration setChannel(String channel) {
		return this;
	}
}

/*
 * Holds one read-only int id, which is 0 when it is never set.
 */
package com.lormerex.hurting.bean.index;

public class IndexCity {

	private int id;

	public int getId() {
		return id;
	}

}

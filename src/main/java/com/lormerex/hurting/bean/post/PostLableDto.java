/*
 * Serializable read-only holder of one Long lableId, null when unset.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

public class PostLableDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long lableId;

	public Long getLableId() {
		return lableId;
	}

}

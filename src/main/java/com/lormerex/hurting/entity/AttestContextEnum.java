package com.lormerex.hurting.entity;

/**
 * Declaration order sets ordinal() and compareTo results. Reordering the constants changes them.
 */
public enum AttestContextEnum {
	// 个人认证状态
	/** 初始 **/
	INIT, 
	/** 个人审核中 **/
	PERSON_AUDIT, 
	/** 个人审核完成 **/
	PERSON_COMPLETE, 
	/** 个人审核退回 **/
	PERSON_RETREAT;

}

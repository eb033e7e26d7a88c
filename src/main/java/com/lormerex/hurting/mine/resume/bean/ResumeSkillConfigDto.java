/*
 * Serializable tag with an id, name, owner id and checked flag, used for job intents, work places
 * and skill certificates alike.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeSkillConfigDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private Long userId;
	/**
	 * Defaults to false; Gson includes it when the tag is written to JSON.
	 */
	private boolean checked;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUserId() {
		return userId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}

/*
 * Serializable skill photo entry: an image string, set only through the constructor, and an owner
 * id, set only through its setter.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeSkillPhotoConfigDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;
	private Long userId;

	public ResumeSkillPhotoConfigDto() {
	}

	public ResumeSkillPhotoConfigDto(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}

/*
 * Read-only serializable summary of a resume: number, name, category and open-to-all flag; with no
 * setters or constructor, only reflective parsing such as Gson fills it.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long resumeNo;
	private String name;
	private String category;
	private String isOpenForAll;

	public Long getResumeNo() {
		return resumeNo;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getIsOpenForAll() {
		return isOpenForAll;
	}

}

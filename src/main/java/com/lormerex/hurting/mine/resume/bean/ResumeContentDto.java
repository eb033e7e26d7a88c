/*
 * A serializable title and text pair that the other-info screen returns and the resume editor
 * appends to its content list.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeContentDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public ResumeContentDto() {
	}

	public ResumeContentDto(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}

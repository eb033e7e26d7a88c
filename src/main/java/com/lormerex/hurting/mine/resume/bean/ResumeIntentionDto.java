package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

/**
 * Parsed from the server reply and handed on whole; the app reads none of its fields.
 */
public class ResumeIntentionDto implements Serializable {

	private static final long serialVersionUID = 1L;

}

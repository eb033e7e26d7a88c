package com.lormerex.hurting.entity;

import java.io.Serializable;

/**
 * Parsed from the server reply and handed on whole; the app reads none of its fields.
 */
public class PluralismPostDto implements Serializable {

	private static final long serialVersionUID = 1L;

}

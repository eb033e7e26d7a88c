package com.lormerex.hurting.constant;

/**
 * Where a push or a link asked the app to go, kept until MainActivity opens that screen.
 */
public class TagConstans {

	/** The push category naming the screen to open, e.g. "POSTDETAILS"; "" once handled. */
	public static String JPUSH_INTENT_TYPE = "";

	/** The id (or address) the push carried for that screen. */
	public static String POST_ID = "";
}

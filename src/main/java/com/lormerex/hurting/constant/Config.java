package com.lormerex.hurting.constant;

/**
 * Base addresses of the backend. They start empty: MyApplication.getCoreConfig fills bizUri,
 * userUri and imageUri from the fetched config.
 */
public class Config {

	/** Business endpoints (positions, merchants, resumes, ...). */
	public static String bizUri = "";
	/** User endpoints (account, login, payment, friends). */
	public static String userUri = "";
	/** Prefix of image paths; an image URL is imageUri + path. */
	public static String imageUri = "";
	/** Splash image; null until set, so LoadingActivity keeps its placeholder. */
	public static String imageURL;

}

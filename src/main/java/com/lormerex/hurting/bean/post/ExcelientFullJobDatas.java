package com.lormerex.hurting.bean.post;

/**
 * Parsed from the server reply and handed on whole; the app reads none of its fields.
 */
public class ExcelientFullJobDatas {

}

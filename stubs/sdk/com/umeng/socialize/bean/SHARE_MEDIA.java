// Stand-in for the Umeng social platform list: only the platform the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN
}

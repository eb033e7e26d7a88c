/*
 * Empty subclass; every behavior comes from the inherited Umeng WXCallbackActivity.
 */
package com.lormerex.hurting.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{

}

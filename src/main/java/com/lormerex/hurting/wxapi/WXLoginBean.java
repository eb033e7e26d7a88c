/*
 * A Serializable holder of four text fields filled through setters. Only openid and nickname have
 * getters, so unionid and headimgurl can be set but not read back through this class.
 */
package com.lormerex.hurting.wxapi;

import java.io.Serializable;

/**
 * The WeChat user that a sign-in returns: its ids, nickname and head image.
 */
public class WXLoginBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}

/*
 * Refreshes a token against a fixed endpoint. getRequestUrl supplies only the URL, and
 * getPostParams carries userId, nickname and a fixed token literal.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 刷新Token
 */
public class RefreshTokenTask extends StudentTaskHandler {

    private String userId;
    private String nickname;

    public RefreshTokenTask(String userId, String nickname) {
        this.nickname = nickname;
        this.userId = userId;
    }

    @Override
    protected String getRequestUrl() {
        return Interface.REFRESH_TOKEN;
    }

    @Override
    protected RequestParams getPostParams() {
        // A new RequestParams is built on each call, so repeated calls share no parameter state.
        RequestParams pamars = new RequestParams();
        pamars.put("userId", userId);
        pamars.put("nickname", nickname);
        pamars.put("token", "YOUR_API_TOKEN");
        return pamars;
    }

}

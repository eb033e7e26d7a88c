/*
 * Maps page-name keys to native activity classes; "CompanyInfo" is registered to
 * BusinessIndexActivity.
 */
package com.lormerex.hurting.web;

import com.lormerex.hurting.index.BusinessIndexActivity;

import java.util.HashMap;

/**
 * 注册页面名称和类
 */
public class WebConfig {
    public static HashMap<String, Class<?>> mapPanel = new HashMap<>();

    static {

        // 商户信息
        mapPanel.put("CompanyInfo", BusinessIndexActivity.class);
    }
}

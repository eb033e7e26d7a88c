/*
 * Share callback that receives a thumbnail image path and a target URL as strings.
 */
package com.lormerex.hurting.interfaces;

public interface ShareHongBaoOnclickListenner {
    void shareHongbao(String thumbImagePath,String targetUrl);
}

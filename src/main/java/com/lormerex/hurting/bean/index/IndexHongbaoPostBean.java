/*
 * Serializable holder for a post entry with its post id, sign number, title, merchant review text
 * and share URL. The two ids are boxed Long, so an absent value stays null instead of 0, and
 * callers must check for null before unboxing them.
 */
package com.lormerex.hurting.bean.index;

import java.io.Serializable;

public class IndexHongbaoPostBean implements Serializable {
    private Long postId;
    private Long signNo;
    private String title;
    private String merchantReview;
    private String shareUrl;

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getSignNo() {
        return signNo;
    }

    public void setSignNo(Long signNo) {
        this.signNo = signNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMerchantReview() {
        return merchantReview;
    }

    public void setMerchantReview(String merchantReview) {
        this.merchantReview = merchantReview;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

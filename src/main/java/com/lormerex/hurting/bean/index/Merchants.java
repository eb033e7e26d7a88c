/*
 * Describes one merchant by id, head picture URL, company name and score. The id and the score are
 * boxed Long and Float, so they stay null when not supplied and need a null check before any
 * arithmetic or unboxing.
 */
package com.lormerex.hurting.bean.index;

public class Merchants {
    private Long merchantId;
    private String headPicture;
    private String companyName;
    private Float score;

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

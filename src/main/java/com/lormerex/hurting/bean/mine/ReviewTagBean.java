/*
 * Pairs a low and a high float score with a list of tag strings, with no ordering enforced between
 * the scores. The setter keeps the caller's list itself, so later changes to that list show
 * through getTagList.
 */
package com.lormerex.hurting.bean.mine;

import java.util.List;

public class ReviewTagBean {

    private float scoreLow;

    private float scoreHigh;

    private List<String> tagList;

    public float getScoreLow() {
        return scoreLow;
    }

    public void setScoreLow(float scoreLow) {
        this.scoreLow = scoreLow;
    }

    public float getScoreHigh() {
        return scoreHigh;
    }

    public void setScoreHigh(float scoreHigh) {
        this.scoreHigh = scoreHigh;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

/*
 * Pairs an int image value with a caption text; the fields stay 0 and null until set.
 */
package com.prirorix.menu.model;

public class ManualModel {
    private int imgIds;
    private String imgText;

    public int getImgIds() {
        return imgIds;
    }

    public void setImgIds(int imgIds) {
        this.imgIds = imgIds;
    }

    public String getImgText() {
        return imgText;
    }

    public void setImgText(String imgText) {
        this.imgText = imgText;
    }
}

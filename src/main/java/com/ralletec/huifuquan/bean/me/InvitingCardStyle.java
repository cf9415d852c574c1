/*
 * Inviting card style that can be filled two ways: server-style fields (thumbnail, img, orderNo,
 * isDefault) through setters, or two int ids, previewRes and actualRes, with three flags through
 * the five-argument constructor. isPicked, isTextDark and isNoData are plain booleans that callers
 * set and read. The no-argument constructor leaves every field at false, 0 or null.
 */
package com.ralletec.huifuquan.bean.me;

public class InvitingCardStyle {


    /**
     * thumbnail : 缩略图
     * img : 原图
     * orderNo
     * isDefault : 是否是默认第一个
     */

    private boolean isNoData = false;

    private String thumbnail;
    private String img;
    private Long orderNo;
    private Boolean isDefault;

    private int previewRes;
    private int actualRes;

    private boolean isPicked;
    private boolean isTextDark = false;

    /**
     * Sets only the int ids and flags; thumbnail, img, orderNo and isDefault stay null.
     */
    public InvitingCardStyle(int previewRes, int actualRes, boolean isPicked, boolean isTextDark, boolean isNoData) {
        this.previewRes = previewRes;
        this.actualRes = actualRes;
        this.isPicked = isPicked;
        this.isTextDark = isTextDark;
        this.isNoData = isNoData;
    }

    /**
     * isNoData and isTextDark keep their false initializers, and every other field keeps its Java
     * default.
     */
    public InvitingCardStyle() {
    }

    /**
     * Prints the ids and flags first, then the server-style fields.
     */
    @Override
    public String toString() {
        return "InvitingCardStyle{" +
                "previewRes=" + previewRes +
                ", actualRes=" + actualRes +
                ", isPicked=" + isPicked +
                ", isTextDark=" + isTextDark +
                ", isNoData=" + isNoData +
                ", thumbnail='" + thumbnail + '\'' +
                ", img='" + img + '\'' +
                ", orderNo=" + orderNo +
                ", isDefault=" + isDefault +
                '}';
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Boxed, so this returns null until set; callers must check it before unboxing.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public void setPreviewRes(int previewRes) {
        this.previewRes = previewRes;
    }

    public int getActualRes() {
        return actualRes;
    }

    public void setActualRes(int actualRes) {
        this.actualRes = actualRes;
    }

    public boolean isPicked() {
        return isPicked;
    }

    /**
     * Changes only this instance's flag; keeping a single picked card across a list is left to the
     * caller.
     */
    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    public boolean isTextDark() {
        return isTextDark;
    }

    public void setTextDark(boolean textDark) {
        isTextDark = textDark;
    }
}

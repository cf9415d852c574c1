/*
 * Describes one invite theme: a thumbnail, a full image, an order number and a default flag.
 * orderNo and isDefault are boxed types, so they can be null, and unboxing them directly would
 * throw NullPointerException.
 */
package com.ralletec.huifuquan.bean.me;

public class InvitateTheme {

    /**
     * thumbnail : 缩略图
     * img : 原图
     * orderNo
     * isDefault : 是否是默认第一个
     */

    private String thumbnail;
    private String img;
    private Long orderNo;
    private Boolean isDefault;

    @Override
    public String toString() {
        return "InvitateTheme{" +
                "thumbnail='" + thumbnail + '\'' +
                ", img='" + img + '\'' +
                ", orderNo=" + orderNo +
                ", isDefault=" + isDefault +
                '}';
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
     * The accessor pair is named getDefault/setDefault while the field is isDefault, so tools that
     * read fields and tools that read accessors see different property names.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }
}

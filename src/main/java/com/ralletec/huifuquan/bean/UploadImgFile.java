package com.ralletec.huifuquan.bean;

/**
 * An image picked for upload on the shop-info form (environment and feature photos).
 */
public class UploadImgFile {
}

/*
 * Carries four strings between screens through a Parcel. writeToParcel writes title, content,
 * logoUrl and webUrl, and CREATOR rebuilds the object through the Parcel constructor, which reads
 * them back in that same order.
 */
package com.ralletec.huifuquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page screen shows in its top bar and shares: title, content and logo; webUrl is the
 * page itself. Travels between screens as a Parcelable extra.
 */
public class WebViewInfo implements Parcelable {

    private String title;

    private String content;

    private String logoUrl;

    private String webUrl;

    public WebViewInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads would put, for example, the logo URL into content.
     */
    protected WebViewInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        logoUrl = in.readString();
        webUrl = in.readString();
    }

    public static final Creator<WebViewInfo> CREATOR = new Creator<WebViewInfo>() {
        @Override
        public WebViewInfo createFromParcel(Parcel in) {
            return new WebViewInfo(in);
        }

        @Override
        public WebViewInfo[] newArray(int size) {
            return new WebViewInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order as title, content, logoUrl, webUrl to match the Parcel constructor. A
        // null field is written as a null string and read back as null.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(logoUrl);
        dest.writeString(webUrl);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

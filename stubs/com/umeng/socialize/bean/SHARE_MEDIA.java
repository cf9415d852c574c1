// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.socialize.bean), which is not served.
// A stand-in: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}

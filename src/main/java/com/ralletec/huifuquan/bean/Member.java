package com.ralletec.huifuquan.bean;

/**
 * A member in the fans, follow and recommended-member lists and on the member page (getmemberinfo):
 * createdTime in epoch millis; follower and follow the counts of fans and of members followed;
 * article and rs the member's articles and recommended shops; isFollow 1 when the logged-in member
 * follows this one.
 */
public class Member {

    private long id;
    private String nickName;
    private String avatar;
    private long createdTime;
    private int follower;
    private int follow;
    private int article;
    private int rs;
    private int isFollow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public int getRs() {
        return rs;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}

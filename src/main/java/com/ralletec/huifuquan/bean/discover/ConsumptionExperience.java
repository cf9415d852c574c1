/*
 * Holds one review and the logged-in member's relation to the review and its author. Fields with
 * only getters are read-only to callers. The like and follow flags and their counts have setters,
 * so a screen can update a row in place after the member taps like or follow.
 */
package com.ralletec.huifuquan.bean.discover;

import java.util.ArrayList;

/**
 * A member's review of a shop (getceplist): createdTime in epoch millis, isLike / isFollow 1 when
 * the logged-in member liked the review / follows its author, follower the author's follower count.
 */
public class ConsumptionExperience {

    private long id;
    private long memberId;
    private String nickname;
    private String avatar;
    /**
     * Epoch millis need a long, because current times are past 2^31.
     */
    private long createdTime;
    private String content;
    private ArrayList<String> imgs;
    /**
     * 1 marks liked. Code that flips isLike should move likeCount with it, for example isLike 0 to
     * 1 together with likeCount 4 to 5, so the row stays consistent.
     */
    private int isLike;
    private int likeCount;
    /**
     * 1 marks that the logged-in member follows the author. A follow tap that changes this should
     * also adjust follower.
     */
    private int isFollow;
    private int follower;

    public long getId() {
        return id;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }
}

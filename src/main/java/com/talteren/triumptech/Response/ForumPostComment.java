package com.talteren.triumptech.Response;

/**
 * A comment on a forum post, with its like count as the server sends it.
 */
public class ForumPostComment {
    private String id;
    private String userName;
    private String userImage;
    private String comment;
    private String date;
    private String likeCount;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * The only setter here. The like count is the one field changed after the comment arrives, and
     * it stays a string as the server sends it.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}

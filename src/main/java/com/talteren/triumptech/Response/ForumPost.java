/*
 * Holds one forum post as six strings and flattens it into a Parcel and back. writeToParcel writes
 * the fields in a fixed order, and CREATOR rebuilds the object through the protected constructor,
 * which reads them in that same order. The getters only read the fields, and the class has no
 * setters.
 */
package com.talteren.triumptech.Response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A forum post; handed to ForumPostDetailActivity as a Parcelable extra.
 */
public class ForumPost implements Parcelable {
    private String id;
    private String userName;
    private String userImage;
    private String post;
    private String date;
    private String commentCount;

    /**
     * Reads must follow the write order in writeToParcel exactly, because a Parcel carries no
     * field names. Swapping two reads would silently put, say, the date into userName.
     */
    protected ForumPost(Parcel in) {
        id = in.readString();
        userName = in.readString();
        userImage = in.readString();
        post = in.readString();
        date = in.readString();
        commentCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(post);
        dest.writeString(date);
        dest.writeString(commentCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForumPost> CREATOR = new Creator<ForumPost>() {
        @Override
        public ForumPost createFromParcel(Parcel in) {
            return new ForumPost(in);
        }

        @Override
        public ForumPost[] newArray(int size) {
            return new ForumPost[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getPost() {
        return post;
    }

    public String getDate() {
        return date;
    }

    public String getCommentCount() {
        return commentCount;
    }
}

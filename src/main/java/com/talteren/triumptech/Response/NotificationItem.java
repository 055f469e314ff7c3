/*
 * Holds one notification's message text and its date, both as strings.
 */
package com.talteren.triumptech.Response;

/**
 * One notification of the user.
 */
public class NotificationItem {
    private String msg;
    private String date;

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}

/*
 * Wraps a notifications answer: a status flag plus the list of items.
 */
package com.talteren.triumptech.Response;

import java.util.ArrayList;

/**
 * The user's notifications, newest first.
 */
public class NotificationsData {
    private boolean status;
    /**
     * Starts as an empty list, so an object built through this initializer returns an empty list
     * rather than null.
     */
    private ArrayList<NotificationItem> notificationItemArrayList = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public ArrayList<NotificationItem> getNotificationItemArrayList() {
        return notificationItemArrayList;
    }
}

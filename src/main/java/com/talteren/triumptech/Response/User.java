package com.talteren.triumptech.Response;

/**
 * Answer of login, register and profile picture calls: the user on success, else a message.
 */
public class User {
    private boolean status;
    private String msg;
    private UserDetails userDetails;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Read this only when isStatus is true. A failed answer carries only the message.
     */
    public UserDetails getUserDetails() {
        return userDetails;
    }
}

package com.talteren.triumptech.Response;

/**
 * Plain answer of a server call: a status, a message code the screens compare against
 * (1245/1246/1247 for a password change) and a message.
 */
public class BasicResponse {
    private boolean status;
    /**
     * Left at 0 when the answer has no code.
     */
    private int messageCode;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getMsg() {
        return msg;
    }
}

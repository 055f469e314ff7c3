/*
 * Holds the signed-in user's fields as strings. The session is stored by turning the whole object
 * into JSON, so fields without getters, such as dob and gender, are kept across a save and reload
 * as well.
 */
package com.talteren.triumptech.Response;

/**
 * The signed-in user as the server returns it and as SessionManager keeps it.
 */
public class UserDetails {
    private String userId;
    private String name;
    private String email;
    private String phone;
    private String dob;
    private String gender;
    private String fbId;
    private String profile;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFbId() {
        return fbId;
    }

    public String getProfile() {
        return profile;
    }
}

/*
 * Stores the signed-in user as one Gson JSON string under a single key, and the language code
 * under another, in one private preferences file. apply() writes to disk in the background, but
 * reads through the same preferences see the new value at once.
 */
package com.talteren.triumptech;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talteren.triumptech.Response.UserDetails;

/**
 * Keeps the signed-in user and the chosen language in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "session";
    private static final String KEY_USER = "user";
    private static final String KEY_LANG = "lang";

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createSession(UserDetails userDetails) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(userDetails)).apply();
    }

    /**
     * Returns null when nobody is logged in.
     */
    public UserDetails getSession() {
        // A missing key is the logged-out marker. clearSession removes it, after which this
        // returns null and isLoggedIn returns false.
        String user = preferences.getString(KEY_USER, null);
        return user == null ? null : new Gson().fromJson(user, UserDetails.class);
    }

    public boolean isLoggedIn() {
        return getSession() != null;
    }

    public void clearSession() {
        preferences.edit().remove(KEY_USER).apply();
    }

    public String getLang() {
        // Falls back to en when no language has been chosen yet.
        return preferences.getString(KEY_LANG, "en");
    }

    public void setLang(String lang) {
        preferences.edit().putString(KEY_LANG, lang).apply();
    }
}

package com.talteren.triumptech.Response;

import java.io.Serializable;

/**
 * One menu page of a place: its name and the image file on the server.
 */
public class MenuData implements Serializable {
    /**
     * Must stay Serializable, since Restaurant keeps a list of these.
     */
    private String menu;
    private String image;

    public String getMenu() {
        return menu;
    }

    public String getImage() {
        return image;
    }
}

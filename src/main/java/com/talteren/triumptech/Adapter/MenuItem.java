package com.talteren.triumptech.Adapter;

/**
 * A menu photo picked for upload: the image's name and path and the menu name the user gives it.
 */
public class MenuItem {
    private final String name;
    private final String path;
    /**
     * Only the menu name can change after creation; name and path stay fixed.
     */
    private String menu;

    public MenuItem(String name, String path, String menu) {
        this.name = name;
        this.path = path;
        this.menu = menu;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }
}

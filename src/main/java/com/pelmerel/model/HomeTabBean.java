package com.pelmerel.model;

/**
 * A tile of a home grid: its id, icon, label and the id's text.
 */
public class HomeTabBean {
    private final int id;
    private final int icon;
    private final String name;
    private final String idText;

    public HomeTabBean(int id, int icon, String name, String idText) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.idText = idText;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}

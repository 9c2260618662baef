package com.pelmerel.model;

/**
 * A tile of a home grid: its id, icon and label (the builders also pass the id as text, unused).
 */
public class HomeTabBean {
    private final int id;
    private final int icon;
    private final String name;

    public HomeTabBean(int id, int icon, String name, String idText) {
        this.id = id;
        this.icon = icon;
        this.name = name;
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

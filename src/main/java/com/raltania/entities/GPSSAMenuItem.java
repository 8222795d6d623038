/*
 * Holds a menu entry's title, int icon id and associated Class, set through the three-argument
 * constructor or the setters. The no-argument constructor leaves title and className null and
 * iconId 0.
 */
package com.raltania.entities;

public class GPSSAMenuItem {

    private String title;
    private int iconId;

    private Class className;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public Class getClassName() {
        return className;
    }

    public void setClassName(Class className) {
        this.className = className;
    }

    public GPSSAMenuItem() {

    }

    public GPSSAMenuItem(String title, int iconId, Class className) {
        this.title = title;
        this.iconId = iconId;
        this.className = className;

    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }
}

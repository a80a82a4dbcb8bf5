/*
 * One entry of an options menu: an id, normally one of the four ID_ constants, a title and an int
 * icon value. toString prints all three for logging.
 */
package com.jalsania.recite.entity;

public class OptionMenu {
    public static final int ID_PERSONANL = 1;
    public static final int ID_NIGHT_MODE = 2;
    public static final int ID_SHARE = 3;
    public static final int ID_FEED_BACK = 4;

    public int id;
    public String title;
    public int icon;

    public OptionMenu(int id, String title, int icon) {
        super();
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "OptionMenu [id=" + id + ", title=" + title + ", icon="
                + icon + "]";
    }

}

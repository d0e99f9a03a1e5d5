/*
 * Describes one selectable entry, with a fixed id and icon and a text label that can change;
 * ShareHelper builds these with ID_SEND and a drawable resource.
 */
package com.taltevo.android.sdk.widget.dialog.model;

public class Item {

    private final int id;
    private final int icon;
    private String text;

    public Item(int id, int icon, String text) {
        this.id = id;
        this.icon = icon;
        this.text = text;
    }

    public int getId() { return id; }
    public int getIcon() { return icon; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}

/*
 * Plain holder pairing a column title with a list of Item entries; the list is stored and returned
 * as given, so callers share it.
 */
package com.taltevo.android.sdk.widget.dialog.model;

import java.util.List;

public class Column {

    private String title;
    private List<Item> items;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<Item> getItems() { return items; }
    public void setItems(List<Item> items) { this.items = items; }
}

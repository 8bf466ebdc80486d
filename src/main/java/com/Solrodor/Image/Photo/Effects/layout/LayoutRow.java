package com.Solrodor.Image.Photo.Effects.layout;

import java.util.ArrayList;

/**
 * One layout preset: its id and its cells in the order they are added.
 */
public class LayoutRow {
    private int id;
    private final ArrayList<LayoutItem> items = new ArrayList<LayoutItem>();

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Appends the cell. Cells keep the order they were added in, and the same item may be added
     * twice.
     */
    public void a(LayoutItem item) {
        items.add(item);
    }

    /**
     * This is the live list, not a copy, so changes to it change the row.
     */
    public ArrayList<LayoutItem> getItems() {
        return items;
    }
}

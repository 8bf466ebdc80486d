package com.Solrodor.Image.Photo.Effects.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows its adapter's items in one horizontally scrolling row. A tap on an item reaches the item
 * click listener with its position (and no parent view).
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The row is the scroll view's single child, and the items are the row's children.
     */
    private final LinearLayout row;
    ListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Every item view is built anew on each call, with no recycled view.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            // Each item carries its own position, which is read when it is clicked.
            item.setOnClickListener(new ListItemClickListener(this, i));
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Marks that item as the chosen one and scrolls it into view, without a click.
     */
    public void selectItem(int position) {
        // At most one item stays selected. A position out of range clears them all and does not
        // scroll.
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == position);
        }
        if (position >= 0 && position < row.getChildCount()) {
            // Puts the item's left edge at the view's left edge.
            scrollTo(row.getChildAt(position).getLeft(), 0);
        }
    }
}

/*
 * Each item view of the row gets one instance, fixed to its position, that turns its click into an
 * item click.
 */
package com.Solrodor.Image.Photo.Effects.customComponents;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final HorizontalListView listView;
    final int position;

    ListItemClickListener(final HorizontalListView listView, final int position) {
        this.listView = listView;
        this.position = position;
    }

    public void onClick(final View v) {
        // A click before any listener is set does nothing.
        if (this.listView.itemClickListener != null) {
            this.listView.itemClickListener.onItemClick(null, v, this.position,
                    this.listView.adapter.getItemId(this.position));
        }
    }
}

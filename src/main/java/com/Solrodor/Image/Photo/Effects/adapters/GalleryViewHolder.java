/*
 * Holds one gallery cell's thumbnail and selection mark, kept as the cell's tag for reuse.
 */
package com.Solrodor.Image.Photo.Effects.adapters;

import android.widget.ImageView;

public class GalleryViewHolder {
    ImageView thumbnail;
    ImageView selectedMark;
    final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter adapter) {
        this.adapter = adapter;
    }
}

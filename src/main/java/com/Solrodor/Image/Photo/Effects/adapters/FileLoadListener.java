package com.Solrodor.Image.Photo.Effects.adapters;

import android.view.View;

import com.Solrodor.Image.Photo.Effects.R;
import com.a.a.b.a.l;

/**
 * Loader listener that shows the no_media placeholder for file items.
 */
class FileLoadListener extends l {
    final GalleryAdapter adapter;
    private final GalleryViewHolder holder;

    FileLoadListener(GalleryAdapter adapter, GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view) {
        holder.thumbnail.setImageResource(R.drawable.no_media);
        super.a(imageUri, view);
    }
}

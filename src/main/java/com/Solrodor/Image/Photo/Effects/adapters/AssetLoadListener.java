/*
 * Image-loading callback for gallery items read from app assets. As each load starts, it puts the
 * no_media placeholder in the holder's thumbnail, so a reused cell does not show its previous
 * image in the meantime.
 */
package com.Solrodor.Image.Photo.Effects.adapters;

import android.view.View;

import com.Solrodor.Image.Photo.Effects.R;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class AssetLoadListener extends SimpleImageLoadingListener {
    final GalleryAdapter adapter;
    private final GalleryViewHolder holder;

    AssetLoadListener(GalleryAdapter adapter, GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.thumbnail.setImageResource(R.drawable.no_media);
        super.onLoadingStarted(imageUri, view);
    }
}

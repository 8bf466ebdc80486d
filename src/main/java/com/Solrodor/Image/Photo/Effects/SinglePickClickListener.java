/*
 * In single-pick mode, one tap returns the tapped item's path and on-SD-card flag to the caller as
 * RESULT_OK and finishes the gallery at once.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Solrodor.Image.Photo.Effects.layout.ImageItem;

class SinglePickClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    SinglePickClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        ImageItem item = activity.adapter.getPhoto(position);
        Intent i = new Intent().putExtra("single_path", item.path).putExtra("single_isOnSdCard", item.onSdCard);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}

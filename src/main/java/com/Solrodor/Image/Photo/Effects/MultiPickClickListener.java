/*
 * In multi-pick mode, toggles the selection of the tapped grid item through the gallery adapter,
 * passing its view and position.
 */
package com.Solrodor.Image.Photo.Effects;

import android.view.View;
import android.widget.AdapterView;

class MultiPickClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    MultiPickClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        activity.adapter.toggleSelection(v, position);
    }
}

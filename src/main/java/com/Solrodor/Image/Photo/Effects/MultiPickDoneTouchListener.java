/*
 * Done button for multi-pick. On release with at least one selection, it returns the selected
 * paths and their on-SD-card flags to the caller as two parallel arrays, then finishes. With
 * nothing selected it shows a short toast and stays open.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Solrodor.Image.Photo.Effects.layout.ImageItem;

import java.util.ArrayList;

class MultiPickDoneTouchListener implements View.OnTouchListener {
    final CustomGalleryActivity activity;

    MultiPickDoneTouchListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activity.adapter.getSelectedCount() > 0) {
                    ArrayList<ImageItem> selectedItems = activity.adapter.getSelectedPhotos();
                    String paths[] = new String[selectedItems.size()];
                    boolean onSdCards[] = new boolean[selectedItems.size()];
                    // Index i in both arrays refers to the same item, in the order
                    // getSelectedPhotos returns the items.
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = selectedItems.get(i).path;
                        onSdCards[i] = selectedItems.get(i).onSdCard;
                    }
                    Intent i = new Intent().putExtra("all_path", paths).putExtra("all_bolean", onSdCards);
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.min_photo_alert), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Every touch is consumed, and only ACTION_UP acts, so a press followed by a cancel does
        // nothing.
        return true;
    }
}

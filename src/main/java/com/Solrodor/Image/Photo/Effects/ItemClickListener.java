/*
 * Handles a tap on an item of the editor's horizontal list, acting on the zoneMode that the tab
 * listeners set. Mode 2 adds a sticker. Modes 0, 1 and 3 hide the canvas, show the progress bar
 * and start a fresh FilterTask with a kind code (0, 1 or 2) and the tapped position. The event
 * tracker counts every tap, whatever the mode.
 */
package com.Solrodor.Image.Photo.Effects;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final EditorActivity activity;

    ItemClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        if (this.activity.zoneMode == 2) {
            // Positions are 0-based but sticker drawables are numbered from 1, so position 0 loads
            // pin1; a missing drawable gives id 0 and nothing is added.
            final int resIdS = this.activity.getResources().getIdentifier("pin" + String.valueOf(position + 1), "drawable", this.activity.getPackageName());
            if (resIdS > 0) {
                this.activity.sortView.addSticker(resIdS, true);
            }
        } else if (this.activity.zoneMode == 0) {
            this.activity.mainLayout.setVisibility(View.INVISIBLE);
            this.activity.sortView.setVisibility(View.INVISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            // rows must be non-empty; the position wraps around them, so 6 rows and position 8
            // give row 2.
            this.activity.currentRowIndex = position % this.activity.rows.size();
            this.activity.mainLayout.removeAllViews();
            // Any earlier load task is cancelled before loadTask is replaced by the new one.
            if (this.activity.loadTask != null) {
                this.activity.loadTask.cancel(true);
            }
            this.activity.loadTask = new FilterTask(this.activity);
            this.activity.loadTask.execute(new Integer[]{0, position});
        } else if (this.activity.zoneMode == 1) {
            this.activity.mainLayout.setVisibility(View.INVISIBLE);
            this.activity.sortView.setVisibility(View.INVISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.mainLayout.removeAllViews();
            if (this.activity.loadTask != null) {
                this.activity.loadTask.cancel(true);
            }
            this.activity.loadTask = new FilterTask(this.activity);
            this.activity.loadTask.execute(new Integer[]{1, position});
        } else if (this.activity.zoneMode == 3) {
            // The old texture is cleared first, so a filter pick or position 0 leaves a
            // transparent background.
            this.activity.sortView.setBackgroundColor(Color.TRANSPARENT);
            this.activity.mainLayout.setVisibility(View.INVISIBLE);
            this.activity.sortView.setVisibility(View.INVISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            // Positions past the filter count are textures: with 10 filters, position 12 loads
            // texture2, matching the thumbnails EffectListAdapter shows in mode 3.
            if (position > Integer.valueOf(this.activity.getString(R.string.number_of_filter))) {
                final int resIdT = this.activity.getResources().getIdentifier("texture" + String.valueOf(position - Integer.valueOf(this.activity.getString(R.string.number_of_filter))), "drawable", this.activity.getPackageName());
                if (resIdT > 0) {
                    this.activity.sortView.setBackgroundResource(resIdT);
                }
            }
            if (this.activity.loadTask != null) {
                this.activity.loadTask.cancel(true);
            }
            this.activity.loadTask = new FilterTask(this.activity);
            this.activity.loadTask.execute(new Integer[]{2, position});
        }
        this.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

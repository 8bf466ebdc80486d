/*
 * Switches the editor panel to zone mode 1 with resoAdapter in the list, so a tap starts a
 * FilterTask of kind 1 for the tapped position.
 */
package com.Solrodor.Image.Photo.Effects;

import android.view.View;

import com.Solrodor.Image.Photo.Effects.customComponents.HorizontalListView;

class ResoTabListener implements View.OnClickListener {
    final EditorActivity activity;

    ResoTabListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    public void onClick(final View v) {
        this.activity.savedScrollX = this.activity.horizontalScroll.getScrollX();
        this.activity.zoneMode = 1;
        this.activity.closeButton.setImageResource(R.drawable.reso_btn);
        this.activity.bgListView = (HorizontalListView) this.activity.findViewById(R.id.bgListViewH);
        this.activity.bgListView.setAdapter(this.activity.resoAdapter);
        // Save and share stay hidden while the list is open; the other tab listeners reset the
        // panel state the same way.
        this.activity.inPreview = false;
        this.activity.saveButton.setVisibility(View.GONE);
        this.activity.shareButton.setVisibility(View.GONE);
        this.activity.bgsContainer.setVisibility(View.VISIBLE);
        this.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

/*
 * Switches the editor's bottom panel to zone mode 3 by putting effectAdapter in the horizontal
 * list. In that mode a tap starts a FilterTask of kind 2 and may set a texture background. The
 * step sequence matches the mode, reso and sticker tab listeners, which differ only in mode
 * number, button icon and adapter.
 */
package com.Solrodor.Image.Photo.Effects;

import android.view.View;

import com.Solrodor.Image.Photo.Effects.customComponents.HorizontalListView;

class EffectTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EffectTabListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    /**
     * Opens the panel in zone mode 3 after recording the scroll position, so it can be restored
     * later.
     */
    public void onClick(final View v) {
        this.activity.savedScrollX = this.activity.horizontalScroll.getScrollX();
        this.activity.zoneMode = 3;
        this.activity.closeButton.setImageResource(R.drawable.effect_btn);
        this.activity.bgListView = (HorizontalListView) this.activity.findViewById(R.id.bgListViewH);
        this.activity.bgListView.setAdapter(this.activity.effectAdapter);
        // Marks the editor as out of preview; ShowScrollListener sets it back.
        this.activity.inPreview = false;
        this.activity.saveButton.setVisibility(View.GONE);
        this.activity.shareButton.setVisibility(View.GONE);
        this.activity.bgsContainer.setVisibility(View.VISIBLE);
        this.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

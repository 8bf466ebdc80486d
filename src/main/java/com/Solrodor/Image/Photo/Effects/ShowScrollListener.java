/*
 * Returns the editor to preview, shows the background panel and then restores the saved horizontal
 * scroll offset.
 */
package com.Solrodor.Image.Photo.Effects;

import android.view.View;

class ShowScrollListener implements View.OnClickListener {
    final EditorActivity activity;

    ShowScrollListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    public void onClick(final View v) {
        this.activity.inPreview = true;
        this.activity.showBackgroundPanel();
        // Posting runs the scroll from the view's message queue on a later pass, not inside this
        // click.
        this.activity.horizontalScroll.post(new ScrollRestoreRunnable(this));
        this.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

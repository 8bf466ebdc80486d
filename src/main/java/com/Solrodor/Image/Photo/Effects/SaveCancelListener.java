/*
 * Counts a tracked click when the save dialog built by SaveMenuListener is cancelled without a
 * choice, for example by the back key.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {
    final SaveMenuListener parent;

    SaveCancelListener(final SaveMenuListener parent) {
        this.parent = parent;
    }

    public void onCancel(final DialogInterface dialog) {
        this.parent.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

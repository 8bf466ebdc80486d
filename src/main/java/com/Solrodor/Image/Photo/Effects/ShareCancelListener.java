/*
 * When the share dialog is cancelled without a choice, bumps the shared click counter and reports
 * the new count to the editor's event tracker.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener
{
    final ShareClickListener shareListener;
    ShareCancelListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
    @Override
    public void onCancel(DialogInterface dialog)
    {
        shareListener.editor.eventTracker.trackClick(MainActivity.incrementClickCount());
    }
}

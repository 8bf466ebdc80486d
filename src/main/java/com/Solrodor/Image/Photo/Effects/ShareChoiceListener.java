/*
 * Handles a pick from the share dialog's Facebook, Twitter and Instagram list. If the chosen
 * network's app check passes, it shows the progress bar, saves the bitmap to a file held in the
 * editor's shareFile and calls shareImage with a network key and a single-space text. If the check
 * fails it shows a non-cancelable alert instead. The dialog is dismissed in every case, and when
 * nothing was shared the click counter is bumped and tracked, the same as on the cancel path.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ShareChoiceListener implements DialogInterface.OnClickListener
{
    final ShareClickListener shareListener;
    ShareChoiceListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set whenever no share is started, so tracking happens only for a failed app check or an
        // unknown index.
        boolean nothingShared = false;
        // which is the index into the list built in ShareClickListener: 0 is Facebook, 1 is
        // Twitter and 2 is Instagram.
        switch (which) {
            case 0: {
                if (shareListener.editor.isFacebookInstalled(shareListener.editor)) {
                    shareListener.editor.progressBar.setVisibility(View.VISIBLE);
                    // The saved file is kept on the editor and passed straight to shareImage.
                    shareListener.editor.shareFile = shareListener.editor.saveBitmapToFile(true);
                    shareListener.editor.shareImage("facebook",
                            shareListener.editor.shareFile, " ");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(shareListener.editor);
                    builder.setMessage(shareListener.editor.getString(R.string.fb_not_installed))
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new FacebookMissingListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                    nothingShared = true;
                }
                break;
            }
            case 1: {
                if (shareListener.editor.hasTwitterShare(shareListener.editor)) {
                    shareListener.editor.progressBar.setVisibility(View.VISIBLE);
                    shareListener.editor.shareFile = shareListener.editor.saveBitmapToFile(true);
                    shareListener.editor.shareImage("twi",
                            shareListener.editor.shareFile, " ");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(shareListener.editor);
                    builder.setMessage(shareListener.editor.getString(R.string.twitter_not_installed))
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new TwitterMissingListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                    nothingShared = true;
                }
                break;
            }
            case 2: {
                if (shareListener.editor.isInstagramInstalled(shareListener.editor)) {
                    shareListener.editor.progressBar.setVisibility(View.VISIBLE);
                    shareListener.editor.shareFile = shareListener.editor.saveBitmapToFile(true);
                    shareListener.editor.shareImage("insta",
                            shareListener.editor.shareFile, " ");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(shareListener.editor);
                    builder.setMessage(shareListener.editor.getString(R.string.instagram_not_installed))
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new InstagramMissingListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                    nothingShared = true;
                }
                break;
            }
            // The three-item list yields no other index, but any other index would still count as
            // nothing shared.
            default: {
                nothingShared = true;
            }
        }
        // A single-choice list does not close when an item is selected, so it is dismissed here on
        // every path.
        dialog.dismiss();
        if (nothingShared) {
            shareListener.editor.eventTracker.trackClick(MainActivity.incrementClickCount());
        }
    }
}

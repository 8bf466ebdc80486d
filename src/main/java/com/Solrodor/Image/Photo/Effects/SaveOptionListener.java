/*
 * Carries out the option chosen in the save dialog. Index 0 writes the edited image to a file.
 * Index 1 writes it and hands it to a crop activity, or sets the wallpaper directly when no crop
 * activity exists. Both paths call prepareForSave on sortView first, show the saved message, set
 * exitConfirmed and count a click, and every choice closes the dialog.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class SaveOptionListener implements DialogInterface.OnClickListener {
    final SaveMenuListener parent;

    SaveOptionListener(final SaveMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0: {
                this.parent.activity.sortView.prepareForSave();
                this.parent.activity.progressBar.setVisibility(View.VISIBLE);
                this.parent.activity.saveBitmapToFile(false);
                this.parent.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                this.parent.activity.exitConfirmed = true;
                this.parent.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
                break;
            }
            case 1: {
                this.parent.activity.sortView.prepareForSave();
                this.parent.activity.progressBar.setVisibility(View.VISIBLE);
                System.gc();
                try {
                    final File fileSaved = this.parent.activity.saveBitmapToFile(false);
                    // The file just written goes to the system crop action; its result returns to
                    // the activity under request code 555, and the cropped image is written to
                    // getBackgroundUri.
                    final Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(Uri.fromFile(fileSaved), "image/*");
                    cropIntent.putExtra("crop", "true");
                    // Equal aspect extras and a 1100 by 1100 output ask for a square JPEG crop.
                    cropIntent.putExtra("outputX", 1100);
                    cropIntent.putExtra("outputY", 1100);
                    cropIntent.putExtra("aspectX", 1100);
                    cropIntent.putExtra("aspectY", 1100);
                    cropIntent.putExtra("output", this.parent.activity.getBackgroundUri());
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    this.parent.activity.startActivityForResult(cropIntent, 555);
                } catch (ActivityNotFoundException e) {
                    this.parent.activity.saveBitmap = this.parent.activity.captureView(this.parent.activity.saveLayout);
                    try {
                        this.parent.activity.wallpaperManager.setBitmap(Bitmap.createScaledBitmap(this.parent.activity.saveBitmap, this.parent.activity.displayMetrics.widthPixels, this.parent.activity.displayMetrics.heightPixels, false));
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // The captured bitmap is recycled and the field cleared so its memory is
                    // released and the old bitmap is not reused.
                    if (this.parent.activity.saveBitmap != null) {
                        this.parent.activity.saveBitmap.recycle();
                        this.parent.activity.saveBitmap = null;
                    }
                }
                this.parent.activity.progressBar.setVisibility(View.GONE);
                // This message appears right after the crop activity is started, before its result
                // arrives.
                Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                this.parent.activity.exitConfirmed = true;
                this.parent.activity.eventTracker.trackClick(MainActivity.incrementClickCount());
                break;
            }
        }
        // Any other index falls through the switch and only dismisses the dialog.
        dialog.dismiss();
    }
}

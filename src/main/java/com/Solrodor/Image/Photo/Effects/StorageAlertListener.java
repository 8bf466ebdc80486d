/*
 * Handles the OK button of the alert shown when external storage is not mounted, closing the
 * dialog and doing nothing more.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class StorageAlertListener implements DialogInterface.OnClickListener {
    final GalleryButtonTouchListener touchListener;

    StorageAlertListener(GalleryButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

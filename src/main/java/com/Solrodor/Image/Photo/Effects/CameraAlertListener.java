/*
 * Handles the OK button of the alert shown when the device reports no camera feature, closing the
 * dialog and doing nothing more.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class CameraAlertListener implements DialogInterface.OnClickListener {
    final CameraButtonTouchListener touchListener;

    CameraAlertListener(CameraButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Drives the camera button on the main screen. Pressing swaps in the selected drawable. Releasing
 * restores the normal drawable and then opens the editor in camera mode. If the device lacks the
 * camera feature, it shows a non-cancelable alert instead, and that alert's OK button only closes
 * it.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CameraButtonTouchListener implements View.OnTouchListener {
    final MainActivity mainActivity;

    CameraButtonTouchListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mainActivity.cameraImage.setImageResource(R.drawable.camera_btnsel);
                break;
            case MotionEvent.ACTION_UP:
                mainActivity.cameraImage.setImageResource(R.drawable.camera_btn);

                if (MainActivity.hasCamera(mainActivity)) {
                    Intent toEditor = new Intent(mainActivity, EditorActivity.class);
                    // Marks this launch as a camera start; the gallery button puts false under the
                    // same key.
                    toEditor.putExtra("camera", true);
                    mainActivity.startActivity(toEditor);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setMessage(mainActivity.getString(R.string.noCamera))
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new CameraAlertListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }
        // Returning true consumes every touch event, so moves and cancels arrive here too but
        // change nothing.
        return true;
    }
}

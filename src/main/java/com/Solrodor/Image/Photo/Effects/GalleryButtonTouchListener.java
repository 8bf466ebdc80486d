/*
 * Drives the gallery button on the main screen. Pressing swaps in the selected drawable. Releasing
 * restores the normal drawable and opens the editor in gallery mode when external storage was
 * mounted. Otherwise it shows a non-cancelable alert whose message ends with the storage state
 * string.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

class GalleryButtonTouchListener implements View.OnTouchListener {
    final MainActivity mainActivity;

    GalleryButtonTouchListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mainActivity.galleryImage.setImageResource(R.drawable.gallery_btnsel);
                break;
            case MotionEvent.ACTION_UP:
                mainActivity.galleryImage.setImageResource(R.drawable.gallery_btn);
                // storageState is read once in MainActivity.onCreate, so storage mounted or
                // removed later is not seen until that activity is created again.
                if (mainActivity.storageState.equals(Environment.MEDIA_MOUNTED)) {
                    Intent toEditor = new Intent(mainActivity, EditorActivity.class);
                    // Marks this launch as a gallery start; the camera button puts true under the
                    // same key.
                    toEditor.putExtra("camera", false);
                    mainActivity.startActivity(toEditor);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setMessage(mainActivity.getString(R.string.external_storage_message) + mainActivity.storageState)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new StorageAlertListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }
        return true;
    }
}

package com.Solrodor.Image.Photo.Effects;

import android.os.Looper;

class GalleryLoaderThread extends Thread {
    final CustomGalleryActivity activity;

    GalleryLoaderThread(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prepares a looper, though the load is posted to the activity handler and runs there.
        Looper.prepare();
        activity.handler.post(new GalleryLoadRunnable(this));
        Looper.loop();
    }
}

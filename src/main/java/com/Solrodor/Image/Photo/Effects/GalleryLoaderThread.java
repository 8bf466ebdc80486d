package com.Solrodor.Image.Photo.Effects;

import android.os.Looper;

class GalleryLoaderThread extends Thread {
    final CustomGalleryActivity activity;
    Looper looper;

    GalleryLoaderThread(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prepares a looper, though the load is posted to the activity handler and runs there;
        // the load quits the looper when it is done, which ends this thread.
        Looper.prepare();
        looper = Looper.myLooper();
        activity.handler.post(new GalleryLoadRunnable(this));
        Looper.loop();
    }
}
